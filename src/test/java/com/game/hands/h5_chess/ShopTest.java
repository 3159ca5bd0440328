/*
 * Opens the shop from MainActivity's drawer under Robolectric and checks the priced list, the
 * dialog each tapped row leads to, and what a purchase leaves in the saved-game preferences and in
 * the Settings chess-set spinner. Every test starts from a freshly set-up activity with the shop
 * shown. row() lays the list out so a row exists to click, tap() clicks it and idles the main
 * looper until a new dialog shows, and setDevice() uses shadows to set the features and mic
 * permission that the voice extras check. The billing client here ends every purchase flow
 * canceled unless BillingClient.recordPurchase named the SKU, so only the last test sees a
 * purchase granted.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.os.Looper;
import android.view.View;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.time.Duration;

/** The shop (drawer "Buy items"): the priced list, the device checks of the voice extras, and the purchase results. */
@RunWith(RobolectricTestRunner.class)
public class ShopTest {
    /**
     * SharedPreferences file read by prefs(); the tests check the bought-item flags and the
     * selected chess set in it.
     */
    private static final String PREFS = "com.game.hands.h5_chess.SavedGameStates";
    // list positions (ShopViewModel's order)
    private static final int GLASS_SET = 2;
    private static final int STYLE_1_SET = 3;
    /**
     * The test that buys this set expects the saved flag BoughtItemsArrayKeyPrefix_7 and selected
     * index 7, one less than this position; STYLE_1_SET at 3 likewise maps to key _2.
     */
    private static final int VOXEL_SET = 8;
    /**
     * Tapping this row runs the accelerometer, microphone and permission checks before any
     * purchase flow.
     */
    private static final int SHAKE_EXTRA = 9;

    /**
     * Kept so a test can recreate the activity; after recreate() the activity field must be read
     * again from it.
     */
    private ActivityController<MainActivity> controller;
    private MainActivity activity;

    @Before
    public void openShop() {
        // setup() takes the activity through create, start and resume, so the drawer and its views
        // exist before the shop is opened.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
        open(R.id.nav_save);
    }

    private void open(int drawerItem) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(drawerItem, 0);
        // A second of looper time lets the posted screen change run, so the new screen's views can
        // be found.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private View row(int position) {
        RecyclerView list = activity.findViewById(R.id.recycler_view_shop);
        // Robolectric does not lay views out by itself, and RecyclerView binds rows only during
        // layout, so the list is scrolled, measured and laid out at 1080 by 1920; without this,
        // findViewHolderForAdapterPosition gives null and reading itemView throws.
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        return list.findViewHolderForAdapterPosition(position).itemView;
    }

    private static String text(View parent, int id) {
        return ((TextView) parent.findViewById(id)).getText().toString();
    }

    /** Taps a row and waits for the dialog it leads to (the device checks show theirs from a worker thread). */
    private Dialog tap(int position) throws InterruptedException {
        // The dialog that was latest before the click is remembered, so that a stale dialog is not
        // taken for the answer.
        Dialog before = ShadowDialog.getLatestDialog();
        row(position).performClick();
        // Up to 1000 rounds, each running 500 ms of looper time and sleeping 10 ms of real time so
        // a worker thread can post its dialog; that is about ten seconds of real waiting before
        // the test fails.
        for (int i = 0; i < 1000; i++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));
            Dialog dialog = ShadowDialog.getLatestDialog();
            if (dialog != null && dialog != before && dialog.isShowing()) {
                return dialog;
            }
            Thread.sleep(10);
        }
        throw new AssertionError("no dialog after the tap");
    }

    private SharedPreferences prefs() {
        // Mode 0 is MODE_PRIVATE.
        return activity.getSharedPreferences(PREFS, 0);
    }

    /**
     * The tests call this before tap(), so the checks a tap runs see these features and this
     * permission state.
     */
    private void setDevice(boolean accelerometer, boolean microphone, boolean micPermission) {
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, accelerometer);
        shadowOf(activity.getPackageManager()).setSystemFeature(PackageManager.FEATURE_MICROPHONE, microphone);
        if (micPermission) {
            shadowOf(activity.getApplication()).grantPermissions("android.permission.RECORD_AUDIO");
        } else {
            shadowOf(activity.getApplication()).denyPermissions("android.permission.RECORD_AUDIO");
        }
    }

    /**
     * Leaves the shop for Settings; the spinner's entry count is the number of chess sets offered,
     * 2 with nothing bought and 3 after the voxel set is granted.
     */
    private int chessSetsInSettings() {
        open(R.id.nav_settings);
        return ((Spinner) activity.findViewById(R.id.chessImageSelector)).getCount();
    }

    @Test
    public void listsThePricedItemsAndAnUnpaidPurchaseUnlocksNothing() throws Exception {
        // The billing client connects and answers the product query at once, and the status line
        // is expected to stay empty.
        assertEquals("", ((TextView) activity.findViewById(R.id.text_shop_status)).getText().toString());
        RecyclerView list = activity.findViewById(R.id.recycler_view_shop);
        assertEquals(11, list.getAdapter().getItemCount());
        View glass = row(GLASS_SET);
        assertEquals(" 3D future style glass chess set", text(glass, R.id.tv_shopitem_description));
        // The price shown comes from the billing client's catalog entry for the glass set's SKU.
        assertEquals("$1.99", text(glass, R.id.tv_shopitem_price));

        // This set's SKU was never recorded, so the purchase flow ends USER_CANCELED and the shop
        // answers with a dialog.
        Dialog answer = tap(STYLE_1_SET);
        assertEquals("User canceled", text(answer.getWindow().getDecorView(), R.id.titleTv));
        // the screen is recreated (turned) with the answer shown: the answer comes back
        controller.recreate();
        activity = controller.get();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals("You have canceled the purchase.", text(ShadowDialog.getLatestDialog().getWindow().getDecorView(), R.id.msgTv));
        // A canceled flow saves no flag, and Settings still offer only the 2 sets a new player
        // has.
        assertFalse(prefs().getBoolean("BoughtItemsArrayKeyPrefix_2", false));
        assertEquals(2, chessSetsInSettings());
    }

    @Test
    public void aVoiceExtraChecksThePermissionAndTheDeviceBeforeThePurchase() throws Exception {
        // Features present but mic permission denied: the Info dialog asks for the permission.
        setDevice(true, true, false);
        Dialog dialog = tap(SHAKE_EXTRA);
        assertEquals("Info", text(dialog.getWindow().getDecorView(), R.id.titleTv));
        assertTrue(text(dialog.getWindow().getDecorView(), R.id.msgTv).contains("mic permission"));
        // Dismissed so that the next tap finds a new showing dialog.
        dialog.dismiss();

        // No accelerometer, even with the permission granted: the device is refused.
        setDevice(false, true, true);
        dialog = tap(SHAKE_EXTRA);
        assertEquals("Sorry this feature is not supported on your device.", text(dialog.getWindow().getDecorView(), R.id.msgTv));
        dialog.dismiss();

        // Everything present: the checks pass and the purchase flow runs, ending canceled with no
        // BoughtItemExtraFeature flag saved.
        setDevice(true, true, true);
        dialog = tap(SHAKE_EXTRA);
        assertEquals("User canceled", text(dialog.getWindow().getDecorView(), R.id.titleTv));
        assertFalse(prefs().getBoolean("BoughtItemExtraFeature", false));
    }

    @Test
    public void aPurchaseThatTheTestRecordedIsGrantedAndOffered() throws Exception {
        // The billing client now ends this SKU's flow as PURCHASED.
        BillingClient.recordPurchase("3d_voxel_style_6_chess_set_azxb0");
        // Clicked directly rather than through tap(), which would wait for a dialog; the grant is
        // checked in the preferences after a second of looper time.
        row(VOXEL_SET).performClick();
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        // The set is saved as bought under index 7, chosen as the current set, and added as a
        // third entry in Settings.
        assertTrue(prefs().getBoolean("BoughtItemsArrayKeyPrefix_7", false));
        assertEquals(7, prefs().getInt("ChessSetSelectedIndexKey", 0));
        assertEquals(3, chessSetsInSettings());
    }
}
