/*
 * Hosts the main screen. onCreate installs the toolbar, links the navigation controller to the
 * drawer and side menu, registers a launcher for child activities, and records a first-launch date
 * in shared preferences. onCreate builds the set of top-level destinations, and
 * onSupportNavigateUp reads it later, so onCreate must run first. The button handlers pass their
 * view and an action object to ViewUtils.handleClick. The invite menu item bypasses navigation and
 * opens a share chooser.
 */
package com.game.hands.h5_chess;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultLauncher;
import androidx.activity.result.contract.ActivityResultContracts;

import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.inputmethod.InputMethodManager;

import androidx.appcompat.widget.Toolbar;
import androidx.drawerlayout.widget.DrawerLayout;

import androidx.appcompat.app.ActionBar;

import app.chess.callbacks.DialogAction;
import app.chess.callbacks.LazyValue;
import app.chess.callbacks.LocaleActivity;
import app.chess.callbacks.MainActivityAction;
import callbacks.MainActivityCompanion;

import kotlin.collections.MapsKt;

import com.google.android.material.navigation.NavigationView;


import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collection;
import java.util.Date;
import java.util.HashSet;
import java.util.LinkedHashSet;
import java.util.NoSuchElementException;

import navhost.NavHostLookup;

import androidx.navigation.NavController;
import androidx.navigation.NavDestination;

import app.core.MenuSyncListener;
import app.core.MultiTaskAdapter;
import navigationui.ToolbarSyncListener;
import app.core.TopLevelDestinationChecker;

import app.reflect.ViewUtils;

import kotlin.jvm.internal.Intrinsics;

import app.settings.DispatchCallback;

import androidx.customview.widget.Openable;

public final class MainActivity extends LocaleActivity {
    public static final MainActivityCompanion Companion = new MainActivityCompanion();
    /**
     * Assigned in onCreate; onSupportNavigateUp throws if it is still null.
     */
    private TopLevelDestinationChecker appBarConfiguration;
    /**
     * Assigned in onCreate through setResultLauncher; results from it go to the DispatchCallback
     * registered there.
     */
    public ActivityResultLauncher resultLauncher;

    /**
     * Builds a plain-text ACTION_SEND intent whose subject and body invite the recipient, with the
     * web-game link and the store link in the body. It shows the intent through a chooser so the
     * user picks the target app. Always returns true, which the invite item's click listener
     * passes on to mark the click as consumed.
     */
    private boolean shareInviteUrl() {
        // defining the implicit intent
        Intent myIntent = new Intent(Intent.ACTION_SEND);
        myIntent.setType("text/plain");
        // Keeps the launched share task off the recents screen.
        myIntent.addFlags(Intent.FLAG_ACTIVITY_EXCLUDE_FROM_RECENTS);

        //following is the message to be shared with other apps (through the intent chooser):
        myIntent.putExtra(Intent.EXTRA_SUBJECT, "Chess H5: Online chess game invite");
        String webAppUrl = "https://www.boardgame-host.example/LChess/index.php";
        String androidAppUrl = "https://play.google.com/store/apps/details?id=com.game.hands.h5_chess";
        //noinspection StringBufferReplaceableByString
        String toSendText = "Hi," +
                "\nDo you want to play an online game of chess now?" +
                "\nIf so click the link below to use the web version of the Chess H5 app:" +
                "\n\n" + webAppUrl +
                "\n\nYou can also get the Chess H5 app" +
                " from the Google play store via the link below:" +
                "\n\n" + androidAppUrl;

        myIntent.putExtra(Intent.EXTRA_TEXT, toSendText);

        //launching the intent using the following snippet of code:
        startActivity(Intent.createChooser(myIntent, "Invite friends!"));
        return true;
    }

    /**
     * Like onlineButton and vsPlayerButton, this hands the clicked view and a MainActivityAction
     * for this activity to handleClick; the three differ only in the integer argument (0, 2 and
     * 3).
     */
    public final void buttonAivsAi(final View v) {
        ViewUtils.handleClick(v, new MainActivityAction(this, 0));
    }

    public final void setResultLauncher(ActivityResultLauncher resultLauncher) {
        this.resultLauncher = resultLauncher;
    }

    /**
     * Logs every result code. Only code 6 triggers a reload, by calling onlineButton with the
     * onlineViewButton view, as a tap on that button would.
     */
    public static void handleActivityResult( MainActivity mainActivity, ActivityResult result ) {
        android.util.Log.d("MainActivity", "Entered onActivityResult: Request code:  result code: " + result.getResultCode());
        if (result.getResultCode() == 6) {
            android.util.Log.d("MainActivity", "Reloading  online...");
            View v = mainActivity.findViewById(R.id.onlineViewButton);
            mainActivity.onlineButton(v);
        }
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    public final void onlineButton(final View v) {
        ViewUtils.handleClick(v, new MainActivityAction(this, 2));
    }

    public final void vsPlayerButton(final View v) {
        ViewUtils.handleClick(v, new MainActivityAction(this, 3));
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);
        // This throws ClassCastException if the view with this id is not a Toolbar.
        Toolbar toolbar = findViewById(R.id.toolbar);
        setSupportActionBar(toolbar);
        ActionBar supportActionBar = getSupportActionBar();
        if (supportActionBar != null)
            supportActionBar.show();
        DrawerLayout drawerLayout = findViewById(R.id.drawer_layout);
        NavigationView navigationView = findViewById(R.id.nav_view);
        NavController navController = NavHostLookup.findNavController(this);

        // Register a destination changed listener to hide the soft keyboard when navigating between destinations
        MainActivity mainActivity = this;

        // Runs on each destination change and hides the soft keyboard, using the navigation view's
        // window token to identify the window.
        navController.addOnDestinationChangedListener(
                // use Lambda expression
                (controller, destination, arguments) -> {
                    InputMethodManager imm = (InputMethodManager) mainActivity.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(navigationView.getWindowToken(), 0);
                }
        );



        // The nine menu destinations treated as top level. At these, the up button opens the
        // drawer instead of navigating back.
        Integer[] topLevelIds = {R.id.nav_new,
                R.id.nav_settings,
                R.id.nav_instructions,
                R.id.nav_help,
                R.id.nav_save,
                R.id.nav_load,
                R.id.nav_undo,
                R.id.nav_about,
                R.id.nav_invite};

        // mapCapacity(9) sizes the set for nine ids. The LinkedHashSet keeps the array order, but
        // the copy into a plain HashSet below does not.
        Collection destinations = new LinkedHashSet(MapsKt.mapCapacity(9));
        for (Integer id : topLevelIds) {
            destinations.add(id);
        }
        HashSet set = new HashSet();
        set.addAll(destinations);
        appBarConfiguration = new TopLevelDestinationChecker(set, drawerLayout, new LazyValue());
        // Registered only after appBarConfiguration is assigned, because the listener receives
        // that object.
        navController.addOnDestinationChangedListener(new ToolbarSyncListener(this, appBarConfiguration));
        MultiTaskAdapter itemSelectedListener = new MultiTaskAdapter(navController, 0, navigationView);
        navigationView.setNavigationItemSelectedListener(itemSelectedListener);

        // Holding the navigation view weakly means this listener, which lives as long as the
        // controller, does not by itself keep the view reachable.
        WeakReference menuView = new WeakReference<>(navigationView);
        navController.addOnDestinationChangedListener(new MenuSyncListener
                (menuView, navController));
        /**
         * Some menu items need special handling.
         * The Invite menu item is one of these
         */
        MenuItem inviteMenuItem = navigationView.getMenu().findItem(R.id.nav_invite);
        // Because this listener returns true, the click is consumed before the navigation view's
        // item-selected listener sees it, so the invite entry never navigates.
        inviteMenuItem.setOnMenuItemClickListener ( new MenuItem.OnMenuItemClickListener() {
            @Override
            public final boolean onMenuItemClick(MenuItem it) {
                // Hide the soft keyboard before sharing
                InputMethodManager imm = (InputMethodManager) getSystemService(INPUT_METHOD_SERVICE);
                imm.hideSoftInputFromWindow(navigationView.getWindowToken(), 0);
                return shareInviteUrl();
            }
        }
        );
        // AndroidX requires launchers to be registered before the activity reaches STARTED, which
        // is why this happens in onCreate. The callback is given 12 and this activity.
        ActivityResultLauncher result = registerForActivityResult(new ActivityResultContracts.StartActivityForResult(), new DispatchCallback(12, mainActivity));
        setResultLauncher(result);
        /*
         *  Get current date:  */
        final String chessStartDate = "ChessStartDate";
        // The default -1 marks a missing entry. Only the first launch that finds none stores the
        // current time in milliseconds; later launches keep that first value.
        long longChessDate = getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates",
                MODE_PRIVATE).getLong(chessStartDate, -1);
        // Only store the start date if none has been saved yet
        if (longChessDate == -1) {
            Date currentTime = Calendar.getInstance().getTime();
            longChessDate = currentTime.getTime();
            SharedPreferences sharedPreference = getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates",
                    MODE_PRIVATE);
            SharedPreferences.Editor dateEdit = sharedPreference.edit();
            dateEdit.putLong(chessStartDate, longChessDate);
            // commit to disk with atomic save:
            dateEdit.commit();
        }

    }
    /**
     * Unlike the other button handlers, this passes a DialogAction built from the fragment manager
     * and 3, rather than a MainActivityAction.
     */
    public final void vsComputerButton(final View v) {
        ViewUtils.handleClick(v, new DialogAction(getSupportFragmentManager(), 3));
    }

    /**
     * At a top-level destination with a drawer, this opens the drawer. Otherwise it tries
     * navigateUp on the graph, and if that fails it falls back to the superclass's up handling.
     */
    @Override
    public boolean onSupportNavigateUp() {
        NavController navController = NavHostLookup.findNavController(this);
        TopLevelDestinationChecker appBarConfiguration = this.appBarConfiguration;
        if (appBarConfiguration == null) {
            Intrinsics.throwUninitializedPropertyAccessException("appBarConfiguration");
            throw null;
        }
        NavDestination currentDestination = navController.getCurrentDestination();
        // Null when the checker holds no drawer, which sends control into the graph branch below.
        Openable openable = appBarConfiguration.drawerLayout;
        boolean handled;
        // A null current destination, for example before the graph has one, also takes the graph
        // branch.
        if (openable == null || currentDestination == null || !appBarConfiguration.isTopLevelDestination(currentDestination)) {
            // Not a top-level destination with a drawer: navigate up within the graph
            if (navController.navigateUp()) {
                return true;
            }
            handled = appBarConfiguration.fallbackOnNavigateUpListener != null ? Boolean.FALSE.booleanValue() : false;
        } else {
            // The cast holds because onCreate gave the checker the DrawerLayout found by id.
            DrawerLayout drawerLayout = (DrawerLayout) openable;
            drawerLayout.openDrawer(Gravity.START);
            handled = true;
        }
        // Because of short-circuiting, super runs only when neither branch handled the press.
        return handled || super.onSupportNavigateUp();
    }}
