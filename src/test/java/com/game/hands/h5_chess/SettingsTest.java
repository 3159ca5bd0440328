/*
 * Exercises the settings screen opened from MainActivity's drawer, the user-name dialog it
 * launches, and the rules that link its controls, under Robolectric. Each test starts a fresh
 * MainActivity and writes any purchase flags through SavedGameStatePrefs before it opens the
 * screen. It then works the views and checks toasts, stored preferences and the Intent given to
 * GameActivity. The navigation and click helpers idle the main looper for a second after each
 * step, so posted work and dialogs settle before the assertions. The first test follows each value
 * from the screen, through Save, into a reopened screen, and on into a new game's extras.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.os.Looper;
import android.speech.tts.TextToSpeech;
import android.speech.tts.Voice;
import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.Spinner;
import android.widget.TextView;

import com.google.android.material.navigation.NavigationView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowTextToSpeech;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.Locale;

import app.chess.state.SavedGameStatePrefs;

/** The settings screen (drawer "Settings"), the user name dialog, and the rules they rest on. */
@RunWith(RobolectricTestRunner.class)
public class SettingsTest {
    private MainActivity activity;

    @Before
    public void startApp() {
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    /**
     * Runs the main-looper tasks due within one second of virtual time, so that delayed work
     * posted by the screens finishes before the next step.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
    }

    private void open(int drawerItem) {
        NavigationView nav = activity.findViewById(R.id.nav_view);
        nav.getMenu().performIdentifierAction(drawerItem, 0);
        idle();
    }

    /**
     * The unchecked cast lets callers assign the result to the view type they expect. An id of the
     * wrong type fails with a ClassCastException at that assignment.
     */
    @SuppressWarnings("unchecked")
    private <T extends View> T view(int id) {
        return (T) activity.findViewById(id);
    }

    private void click(int id) {
        view(id).performClick();
        idle();
    }

    /**
     * Mode 0 is Context.MODE_PRIVATE. If this file name were wrong, getInt would quietly return
     * its default.
     */
    private SharedPreferences prefs() {
        return activity.getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0);
    }

    @Test
    public void savedSettingsAreReadBackByANewScreenAndPassedIntoAGame() {
        // the shop's record of a bought set (GrantFeatureAction's call); sets 0 and 8 are always there
        SavedGameStatePrefs.saveBoughtItemAndChessSetIndex(activity, 3, true);
        open(R.id.nav_settings);
        Spinner sets = view(R.id.chessImageSelector);
        // With set 3 bought, three sets are offered at positions 0, 1 and 2 (sets 0, 3 and 8), and
        // the bought set is preselected at position 1.
        assertEquals(3, sets.getCount());
        assertEquals(1, sets.getSelectedItemPosition());
        // extras that are not bought keep their rows hidden
        assertEquals(View.GONE, view(R.id.ctivateVoiceOnFaceContainer).getVisibility());
        // The tap-screen row stays hidden as well, since no extra was bought in this test.
        assertEquals(View.GONE, view(R.id.tapScreenContainer).getVisibility());

        // A high-quality UK voice is registered, then the init callback is fired by hand so the
        // screen builds its voice list with TextToSpeech.SUCCESS.
        ShadowTextToSpeech.addVoice(new Voice("en-gb-x-test", Locale.UK, Voice.QUALITY_HIGH, Voice.LATENCY_NORMAL, false, null));
        shadowOf(ShadowTextToSpeech.getLastTextToSpeechInstance()).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        Spinner voices = view(R.id.chessSpokenLanguageSelector);
        // The list holds one entry ahead of the added voice, which lands at position 1.
        assertEquals(2, voices.getCount());
        assertEquals("en-gb-x-test", voices.getItemAtPosition(1));

        ((CheckBox) view(R.id.showIdsCheckBox)).setChecked(false);
        EditText thinkTime = view(R.id.thinkTimeEt);
        thinkTime.setText("1000");
        // typed over the whole value: the range check judges the text the edit leaves
        thinkTime.getText().replace(0, 4, "3000");
        ((SeekBar) view(R.id.difficulty_seekBar)).setProgress(7);
        // The label tracks the seek bar at once, with no Save needed.
        assertEquals("Difficulty: 7", ((TextView) view(R.id.textView4)).getText().toString());
        ((Spinner) view(R.id.chessBackgroundSelector)).setSelection(1);
        sets.setSelection(2);
        voices.setSelection(1);
        // Lets the spinners' selection callbacks run before Save reads the controls.
        idle();
        click(R.id.saveButton);
        assertEquals("Settings saved!", ShadowToast.getTextOfLatestToast());

        // Going to the new-game page and back means the values checked below come from what Save
        // stored.
        open(R.id.nav_new);
        open(R.id.nav_settings);
        assertFalse(((CheckBox) view(R.id.showIdsCheckBox)).isChecked());
        assertEquals("3000", ((EditText) view(R.id.thinkTimeEt)).getText().toString());
        assertEquals(7, ((SeekBar) view(R.id.difficulty_seekBar)).getProgress());
        assertEquals(1, ((Spinner) view(R.id.chessBackgroundSelector)).getSelectedItemPosition());
        assertEquals(2, ((Spinner) view(R.id.chessImageSelector)).getSelectedItemPosition());

        open(R.id.nav_new);
        click(R.id.aiVsAiButton);
        Intent game = shadowOf(activity).getNextStartedActivity();
        assertEquals(GameActivity.class.getName(), game.getComponent().getClassName());
        assertFalse(game.getBooleanExtra("ShowSquareIdsKey", true));
        assertEquals(3000, game.getIntExtra("ThinkTimeKey", -1));
        // Set position 2 maps to set index 8 from the list 0, 3, 8, and that index, not the
        // position, goes into the extra.
        assertEquals(8, game.getIntExtra("ChessSetKey", -1));
        assertEquals(1, game.getIntExtra("BackgroundViewKey", -1));
        assertEquals(0, game.getIntExtra("SpokenLanguageIndex", -1));
    }

    @Test
    public void userNameDialogRefusesABlankNameAndSavesARealOne() {
        open(R.id.nav_settings);
        click(R.id.setUserNameButton);
        Dialog dialog = ShadowDialog.getLatestDialog();
        EditText name = dialog.findViewById(R.id.editTextOnlineName);
        // A name of only spaces counts as blank.
        name.setText("   ");
        dialog.findViewById(R.id.okOnlineUsernameBtn).performClick();
        assertEquals("You must enter a username!", ShadowToast.getTextOfLatestToast());
        assertNull(SavedGameStatePrefs.getUserName(activity));
        // After a refusal the dialog stays open so the name can be fixed.
        assertTrue(dialog.isShowing());

        name.setText("Anna 2");
        ((Spinner) dialog.findViewById(R.id.flagSpinner)).setSelection(2);
        dialog.findViewById(R.id.okOnlineUsernameBtn).performClick();
        idle();
        assertEquals("Username saved!", ShadowToast.getTextOfLatestToast());
        assertEquals("Anna 2", SavedGameStatePrefs.getUserName(activity));
        // The flag spinner's position is stored as an int under FlagSelectionKey.
        assertEquals(2, prefs().getInt("FlagSelectionKey", 0));
        assertFalse(dialog.isShowing());

        click(R.id.speechSettings);
        // The speech-settings button opens the system text-to-speech settings by action name.
        assertEquals("com.android.settings.TTS_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
    }

    @Test
    public void customVideoIsRefusedUntilBoughtThenThePickedVideoIsStored() {
        open(R.id.nav_settings);
        Spinner backgrounds = view(R.id.chessBackgroundSelector);
        // Position 4 is the custom video background. Until it is bought, the spinner snaps back to
        // 0, a dialog shows and no picker starts.
        backgrounds.setSelection(4);
        idle();
        assertEquals(0, backgrounds.getSelectedItemPosition());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        ShadowActivity shadow = shadowOf(activity);
        assertNull(shadow.getNextStartedActivityForResult());

        // the shop's record of the custom background purchase
        SavedGameStatePrefs.setExtraCustomBackgroundBought(activity, true);
        // The purchase dialog is dismissed before retrying, so the next latest dialog, if any, is
        // a new one.
        ShadowDialog.getLatestDialog().dismiss();
        backgrounds.setSelection(4);
        idle();
        ShadowActivity.IntentForResult picker = shadow.getNextStartedActivityForResult();
        // Stands in for the picker returning a content Uri; the screen stores it as a string.
        shadow.receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/video/media/7")));
        idle();
        assertEquals("content://media/external/video/media/7", SavedGameStatePrefs.getChessCustomVideo(activity));
    }

    @Test
    public void linkedCheckBoxes() {
        SavedGameStatePrefs.setExtraFaceDetectionBought(activity, true);
        SavedGameStatePrefs.setExtraFeatureBought(activity, true);
        open(R.id.nav_settings);
        CheckBox face = view(R.id.ctivateVoiceOnFaceCheckBox);
        CheckBox smile = view(R.id.ctivateVoiceOnSmileCheckBox);
        assertEquals(View.VISIBLE, view(R.id.ctivateVoiceOnSmileContainer).getVisibility());
        // Once face detection is bought, its box starts checked.
        assertTrue(face.isChecked());
        // Face and smile are mutually exclusive: checking either clears the other.
        smile.setChecked(true);
        assertFalse(face.isChecked());
        face.setChecked(true);
        assertFalse(smile.isChecked());

        CheckBox talk = view(R.id.enableTalkCheckBox);
        CheckBox announce = view(R.id.enableAnnouncementsCheckBox);
        // Announcements depend on talk: checking announcements turns talk back on, and unchecking
        // talk clears announcements.
        talk.setChecked(false);
        announce.setChecked(true);
        assertTrue(talk.isChecked());
        talk.setChecked(false);
        assertFalse(announce.isChecked());

        CheckBox shake = view(R.id.shakeDeviceCheckBox);
        CheckBox tap = view(R.id.tapScreenCheckBox);
        // Shake and tap are mutually exclusive, like face and smile.
        tap.setChecked(true);
        assertFalse(shake.isChecked());
        shake.setChecked(true);
        assertFalse(tap.isChecked());
    }
}
