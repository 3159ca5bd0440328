/*
 * Robolectric tests of MainActivity: the start state and the first-launch date, a saved game
 * written through the application's database, each drawer item's screen and title, the invite
 * share intent, and the About text. The helpers open the drawer, select items through the
 * NavigationView menu, and pump the main looper while calling computeScroll so that the drawer's
 * slide finishes.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Looper;
import android.view.Gravity;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;
import androidx.navigation.NavController;

import com.game.hands.h5_chess.database.AppDatabase;
import com.game.hands.h5_chess.database.SavedGame;
import com.google.android.material.navigation.NavigationView;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import navhost.NavHostLookup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** The app's start, the drawer, Invite friends and the About screen. */
@RunWith(RobolectricTestRunner.class)
public class AppStartTest {
    /**
     * The shared preferences file that holds ChessStartDate, the first-launch date.
     */
    private static final String PREFS = "com.game.hands.h5_chess.SavedGameStates";

    private static MainActivity start() {
        return Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /** Lets the main looper run for a second, with the drawer's slide drawn frame by frame (Robolectric draws none). */
    private static void idle(MainActivity activity) {
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            // Without these calls the drawer stays mid-slide, and the open and closed checks below
            // would fail.
            drawer.computeScroll();
        }
    }

    /** Taps a drawer item as the user would. */
    private static void tapDrawerItem(MainActivity activity, int itemId) {
        NavigationView navView = activity.findViewById(R.id.nav_view);
        ((DrawerLayout) activity.findViewById(R.id.drawer_layout)).openDrawer(Gravity.START, false);
        // Selecting the item by id runs the NavigationView's selection listener, as a tap does.
        navView.getMenu().performIdentifierAction(itemId, 0);
        idle(activity);
    }

    @Test
    public void startsOnTheMainMenuWithToolbarDrawerDatabaseAndFirstLaunchDate() throws Exception {
        MainActivity activity = start();
        // The toolbar must be the same view whether it is found by R.id.toolbar or by the literal
        // id.
        assertSame(activity.findViewById(R.id.toolbar), activity.findViewById(0x7f0a0305));
        Toolbar toolbar = activity.findViewById(R.id.toolbar);
        // The starting title is the label of the new-game destination.
        assertEquals("New game", toolbar.getTitle().toString());
        assertNotNull(activity.findViewById(R.id.drawer_layout));
        assertNotNull(activity.findViewById(R.id.onlineViewButton));
        // The nav graph starts on nav_new, and the matching drawer item is checked.
        assertEquals(R.id.nav_new, NavHostLookup.findNavController(activity).getCurrentDestination().getId());
        assertTrue(((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().findItem(R.id.nav_new).isChecked());

        // the first launch date is stored once and kept on later launches
        SharedPreferences prefs = RuntimeEnvironment.getApplication().getSharedPreferences(PREFS, Context.MODE_PRIVATE);
        // -1 is the default here, so a positive value shows the date was written at first launch.
        long first = prefs.getLong("ChessStartDate", -1);
        assertTrue(first > 0);
        // The date is overwritten, and a second launch must leave the new value alone.
        prefs.edit().putLong("ChessStartDate", 1234L).commit();
        start();
        assertEquals(1234L, prefs.getLong("ChessStartDate", -1));

        // the database the application opened keeps a saved game (Room refuses the main thread)
        AppDatabase db = ((ChessH5App) activity.getApplication()).getDatabase();
        // Fields left unset keep their defaults; isWhiteAI is later read back as false.
        SavedGame game = new SavedGame();
        game.gameMoves = "e2e4 e7e5";
        game.date = "2026-01-01";
        game.isGameOver = true;
        game.whitePlayerName = "White";
        game.blackPlayerName = "Black";
        // Room rejects queries on the main thread, so the insert and the read run on an executor
        // thread and get waits for the list.
        List<SavedGame> games = Executors.newSingleThreadExecutor().submit(() -> {
            db.savedGameDao().insertAll(game);
            return db.savedGameDao().getAll();
        }).get();
        // The newly created database holds only this game, so it is the first entry.
        assertEquals(1, games.size());
        assertEquals("e2e4 e7e5", games.get(0).gameMoves);
        assertTrue(games.get(0).isGameOver);
        assertFalse(games.get(0).isWhiteAI);
        assertEquals("Black", games.get(0).blackPlayerName);
    }

    @Test
    public void drawerItemsOpenTheirScreensAndUpOpensTheDrawer() {
        MainActivity activity = start();
        NavController navController = NavHostLookup.findNavController(activity);
        NavigationView navView = activity.findViewById(R.id.nav_view);
        DrawerLayout drawer = activity.findViewById(R.id.drawer_layout);
        // items and titles are parallel arrays, so items[i] must show titles[i]; nav_new comes
        // last, so the loop ends back on the main menu.
        int[] items = {R.id.nav_about, R.id.nav_load, R.id.nav_settings, R.id.nav_instructions, R.id.nav_save, R.id.nav_help,
                R.id.nav_undo, R.id.nav_new};
        String[] titles = {"About", "Saved games", "Settings", "Statistics", "Buy items", "Send us a message", "Rate app",
                "New game"};
        for (int i = 0; i < items.length; i++) {
            tapDrawerItem(activity, items[i]);
            assertEquals(items[i], navController.getCurrentDestination().getId());
            assertEquals(titles[i], activity.getSupportActionBar().getTitle().toString());
            assertTrue(navView.getMenu().findItem(items[i]).isChecked());
            // Each selection navigates and also closes the drawer.
            assertFalse(drawer.isDrawerVisible(Gravity.START));
        }
        // every drawer screen is top level: up opens the drawer instead of going back
        tapDrawerItem(activity, R.id.nav_about);
        assertFalse(drawer.isDrawerVisible(Gravity.START));
        // Up opens the drawer and reports that it was handled, while the destination stays on
        // About.
        assertTrue(activity.onSupportNavigateUp());
        idle(activity);
        assertTrue(drawer.isDrawerOpen(Gravity.START));
        assertEquals(R.id.nav_about, navController.getCurrentDestination().getId());
    }

    @Test
    public void inviteFriendsSendsTheShareChooserWithTheInviteText() {
        MainActivity activity = start();
        tapDrawerItem(activity, R.id.nav_invite);
        // The invite goes out as a chooser that wraps an ACTION_SEND intent.
        Intent chooser = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        // The wrapped send intent carries the invite's subject and text.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("Chess H5: Online chess game invite", send.getStringExtra(Intent.EXTRA_SUBJECT));
        assertTrue(send.getStringExtra(Intent.EXTRA_TEXT).contains("https://www.boardgame-host.example/LChess/index.php"));
        // Invite is no screen: the main menu stays
        assertEquals(R.id.nav_new, NavHostLookup.findNavController(activity).getCurrentDestination().getId());
    }

    @Test
    public void aboutShowsTheAppNameAndVersion() {
        MainActivity activity = start();
        tapDrawerItem(activity, R.id.nav_about);
        TextView text = activity.findViewById(R.id.text_about);
        // The app name appears between two white knight symbols, followed by the version on a
        // second line.
        assertEquals("\u2658 Chess H5 \u2658\napp version 2.3.4.0", text.getText().toString());
    }
}
