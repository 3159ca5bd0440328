/*
 * Drives MainActivity's saved-games list under Robolectric: games are written to the app database,
 * the drawer's load item opens the list, and tapping a row shows an AlertDialog whose buttons
 * either start GameActivity or refuse. pressOnRow always stores the same two games, an unfinished
 * two-move game and then a finished four-move game, so row 0 can be resumed and row 1 cannot.
 * startedGame takes the Intent that MainActivity recorded and builds GameActivity from it, after
 * checking the mode extra the chosen button set. The last test stores nothing and waits for the
 * placeholder text.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.RecyclerView;

import com.game.hands.h5_chess.database.AppDatabase;
import com.game.hands.h5_chess.database.SavedGame;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import app.chess.Pawn;
import app.chess.Piece;
import app.chess.Side;

/** The saved games screen: the list, Watch and Play on a row, a finished game refused, the empty text. */
@RunWith(RobolectricTestRunner.class)
public class SavedGamesTest {

    /**
     * Sets every field that the row labels and the game screen read; the fixed date makes the row
     * title text known in advance.
     */
    private static void saveGame(String moves, boolean over) throws Exception {
        SavedGame game = new SavedGame();
        game.date = "Mon Dec 14 10:00:00 UTC 2026";
        game.gameMoves = moves;
        game.isGameOver = over;
        game.whitePlayerName = "White";
        game.blackPlayerName = "Black";
        // The insert goes through StatsTest.offMain, and the database is reached by casting the
        // Robolectric application to ChessH5App.
        StatsTest.offMain(() -> ((AppDatabase) ((ChessH5App) RuntimeEnvironment.getApplication()).getDatabase())
                .savedGameDao().insertAll(game));
    }

    private static MainActivity openSavedGames() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_load, 0);
        return activity;
    }

    /** Waits for the list, taps a row and presses one of the watch dialog's buttons. */
    private static MainActivity pressOnRow(int row, int button) throws Exception {
        // The tests index rows by this insertion order: the unfinished game must be row 0 and the
        // finished game row 1.
        saveGame("[\"e2e4\",\"e7e5\"]", false);
        saveGame("[\"f2f3\",\"e7e5\",\"g2g4\",\"d8h4\"]", true);
        MainActivity activity = openSavedGames();
        // The list fills asynchronously, so the tap waits until both rows are laid out; before
        // that, getChildAt(row) can return null.
        StatsTest.idleUntil(() -> activity.findViewById(R.id.games_list) != null
                && ((RecyclerView) activity.findViewById(R.id.games_list)).getChildCount() == 2);
        ((RecyclerView) activity.findViewById(R.id.games_list)).getChildAt(row).performClick();
        // The click handler may post the dialog later, so the test polls until the latest dialog
        // is an AlertDialog before it reaches for a button.
        StatsTest.idleUntil(() -> ShadowDialog.getLatestDialog() instanceof AlertDialog);
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(button).performClick();
        // Draining the main looper lets the button's toast or startActivity call land before the
        // caller asserts.
        shadowOf(Looper.getMainLooper()).idle();
        return activity;
    }

    @Test
    public void listShowsBothGamesAndAFinishedGameIsRefused() throws Exception {
        // Row 1 holds the finished game, so pressing Play must give a toast and start nothing.
        MainActivity activity = pressOnRow(1, AlertDialog.BUTTON_POSITIVE);
        RecyclerView list = activity.findViewById(R.id.games_list);
        // The title is the 1-based row number followed by the stored date.
        assertEquals("1 Mon Dec 14 10:00:00 UTC 2026",
                ((TextView) list.getChildAt(0).findViewById(R.id.tv_gamelabel_title)).getText().toString());
        assertEquals("Game over: false", ((TextView) list.getChildAt(0).findViewById(R.id.tv_gamelabel_result)).getText().toString());
        assertEquals("Game over: true", ((TextView) list.getChildAt(1).findViewById(R.id.tv_gamelabel_result)).getText().toString());
        assertEquals(activity.getString(R.string.cannot_resume_game), ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        // Once rows exist, the empty-list text stays GONE.
        assertEquals(View.GONE, activity.findViewById(R.id.frag_two_txt).getVisibility());
    }

    /** The game screen that a button of the watch dialog started, in the mode the button chose. */
    private static GameActivity startedGame(MainActivity activity, int mode) {
        Intent started = shadowOf(activity).getNextStartedActivity();
        // The default of -1 makes a missing extra fail the check. Watch expects mode 3 and Play
        // expects mode 4.
        assertEquals(mode, started.getIntExtra("ChosenGameKey", -1));
        return Robolectric.buildActivity(GameActivity.class, started).setup().get();
    }

    /**
     * The timeout bounds the wait for the replaying brains in case they never reach two moves.
     */
    @Test(timeout = 60000)
    public void watchReplaysTheStoredMoves() throws Exception {
        GameActivity game = startedGame(pressOnRow(0, AlertDialog.BUTTON_NEUTRAL), 3);
        // the replay starts from the first position, and the two brains play e2e4 and e7e5
        assertTrue(game.mChessBoard.getBoard()[4][6] instanceof Pawn);
        // The replayed moves arrive over time, so the test polls until exactly two are in the move
        // list.
        StatsTest.idleUntil(() -> game.moveList.size() == 2);
        assertPlayedE4E5(game.mChessBoard.getBoard());
        // Stops the replay so no brain keeps running after the test ends.
        game.stopBrains();
    }

    /**
     * The board is indexed [file][row], with file a at 0 and rank 8 at row 0. So e2 is [4][6], e4
     * is [4][4], e5 is [4][3] and e7 is [4][1].
     */
    private static void assertPlayedE4E5(Piece[][] board) {
        assertTrue(board[4][4] instanceof Pawn && board[4][4].side == Side.WHITE);
        assertTrue(board[4][3] instanceof Pawn && board[4][3].side == Side.BLACK);
        assertNull(board[4][6]);
        assertNull(board[4][1]);
    }

    @Test
    public void playResumesTheStoredGame() throws Exception {
        GameActivity game = startedGame(pressOnRow(0, AlertDialog.BUTTON_POSITIVE), 4);
        // e2e4 e7e5 are on the board at once, and White is to move
        assertPlayedE4E5(game.mChessBoard.getBoard());
        // After one move for each side, White is to move again, which shows the stored position
        // was resumed rather than restarted.
        assertEquals(Side.WHITE, game.gameManager.getCurrentTurn());
    }

    @Test
    public void noGamesShowsTheEmptyText() throws Exception {
        // No game is saved here, so the list stays empty and the placeholder must become VISIBLE.
        MainActivity activity = openSavedGames();
        StatsTest.idleUntil(() -> activity.findViewById(R.id.frag_two_txt) != null
                && activity.findViewById(R.id.frag_two_txt).getVisibility() == View.VISIBLE);
    }
}
