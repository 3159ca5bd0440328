/*
 * Starts MainActivity and then its game screen under Robolectric, and drives voice moves through
 * shadows of the speech recognizer, text-to-speech, sensors, permissions, dialogs and toasts.
 * startApp readies the device before MainActivity is built. Each test then records its extra as
 * bought through SavedGameStatePrefs or ticks a Settings box, and only afterwards calls startGame,
 * which opens the game screen from the main menu with MainActivity's own intent. Whether the game
 * asked to listen is read from the recognizer shadow's last intent: a new intent object means a
 * new request, and the same object means none. Moves are handled on game.gameThread, so finishMove
 * waits on it before the board and move list are checked.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.pm.PackageManager;
import android.hardware.Sensor;
import android.hardware.SensorManager;
import android.os.Bundle;
import android.os.Looper;
import android.speech.RecognitionService;
import android.speech.SpeechRecognizer;
import android.speech.tts.TextToSpeech;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;

import com.google.android.material.navigation.NavigationView;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.SensorEventBuilder;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPackageManager;
import org.robolectric.shadows.ShadowSensor;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.ArrayList;
import java.util.function.BooleanSupplier;

import analysis.AnalysisSession;
import analyzers.FrameAnalyzer;
import app.chess.Pawn;
import app.chess.state.SavedGameStatePrefs;

/**
 * Voice moves: the mic menu and the spoken move, its announcement, mic always on, tap and shake to talk, and listening
 * started by a face or a smile seen by the front camera. The extras are bought: the test makes the shop's record of the
 * purchase (GrantFeatureAction's call), as the shop does only after a paid purchase.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    /**
     * The app's preferences file, where the first-use flag of the voice move info is kept.
     */
    private static final String PREFS = "com.game.hands.h5_chess.SavedGameStates";

    /**
     * Every game screen in a test is started from this activity, so two startGame calls give two
     * GameActivities.
     */
    private MainActivity main;

    /**
     * A device with a speech recognizer and an accelerometer; microphone and camera allowed. It has no camera device, so
     * CameraX starts without one (binding then fails, and the face tests drive the analyzer).
     */
    @Before
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        // A recognition service is registered under the RecognitionService action because
        // SpeechRecognizer looks recognizers up by that action; without it the device has none.
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        packages.addServiceIfNotPresent(recognizer);
        packages.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        // Granted before MainActivity is built, so the permission checks at start succeed; single
        // tests deny RECORD_AUDIO again.
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        // The accelerometer that shake() gets back through getDefaultSensor; without it
        // getDefaultSensor gives null.
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Unlike StatsTest.idleUntil, it fails inside the loop once 30 s of real time pass, and it
     * turns an interrupt into an AssertionError so callers need not declare one.
     */
    private static void idleUntil(BooleanSupplier done) {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean()) {
            assertTrue("timed out", System.currentTimeMillis() < end);
            idle(100);
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                throw new AssertionError(e);
            }
        }
    }

    private void open(int drawerItem) {
        ((NavigationView) main.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(drawerItem, 0);
        idle(1000);
    }

    /** Settings: ticks a box and saves. */
    private void setInSettings(int checkBox) {
        // Settings are saved through the screen's save button, then a second of looper time lets
        // the save finish before a game starts.
        open(R.id.nav_settings);
        ((CheckBox) main.findViewById(checkBox)).setChecked(true);
        main.findViewById(R.id.saveButton).performClick();
        idle(1000);
    }

    /** Main menu "vs player": the game screen as MainActivity starts it. */
    private GameActivity startGame() {
        return startGameScreen().get();
    }

    private ActivityController<GameActivity> startGameScreen() {
        // The main menu's vsPlayerButton makes MainActivity start the game. Robolectric only
        // records the intent, so the test waits until one is recorded, takes it, and builds
        // GameActivity with it.
        open(R.id.nav_new);
        main.findViewById(R.id.vsPlayerButton).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        ActivityController<GameActivity> game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup();
        idle(1000);
        return game;
    }

    /**
     * The shape onResults receives: a list of candidates under RESULTS_RECOGNITION, here just one.
     */
    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        return results;
    }

    /** The recognizer's last request to listen; null when the game never listened. */
    private static Intent listening(GameActivity game) {
        // The intent of the recognizer's latest startListening call; tests compare it by identity,
        // so a new object means the game asked to listen again.
        return game.speechRecognizer == null ? null : shadowOf(game.speechRecognizer).getLastRecognizerIntent();
    }

    /**
     * Two empty tasks on gameThread are waited for, then the main looper is idled, so what the
     * move posted back (board, speech, toast) is done before the checks.
     */
    private static void finishMove(GameActivity game) throws Exception {
        game.gameThread.submit(() -> { }).get();
        game.gameThread.submit(() -> { }).get();
        idle(100);
    }

    /**
     * One accelerometer reading with force times GRAVITY_EARTH on the y axis: 2.5 gives about 24.5
     * m/s², and 1.9 about 18.6.
     */
    private static void shake(float force) {
        SensorManager sensors = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class);
        shadowOf(sensors).sendSensorEventToListeners(SensorEventBuilder.newBuilder().setSensor(sensors.getDefaultSensor(Sensor.TYPE_ACCELEROMETER))
                .setValues(new float[]{0f, force * SensorManager.GRAVITY_EARTH, 0f}).build());
        idle(100);
    }

    /** Shows faces to the front camera and hands it a frame (no camera device here: the analyzer is driven by the test). */
    private static void seeFace(Float smilingProbability) {
        FaceDetector.showFaces(new Face(smilingProbability));
        // The frame is a dynamic proxy that is both an ImageProxy and an ImageInfo: getImageInfo
        // returns the proxy itself, int getters give 0 and everything else gives null, which is
        // enough for the analyzer without a camera image.
        ImageProxy frame = (ImageProxy) Proxy.newProxyInstance(VoiceTest.class.getClassLoader(), new Class<?>[]{ImageProxy.class, ImageInfo.class},
                (proxy, method, args) -> method.getName().equals("getImageInfo") ? proxy : (method.getReturnType() == int.class ? 0 : null));
        // A new analyzer per frame; the face tests check AnalysisSession.host to see which game
        // the analysis serves.
        new FrameAnalyzer().analyze(frame);
        idle(100);
    }

    @Test
    public void aMoveSpokenAfterTheMicMenuIsPlayedAndAnnounced() throws Exception {
        GameActivity game = startGame();
        // The shadow engine is not initialized on its own; calling its listener with SUCCESS
        // readies it so the move can be announced.
        shadowOf(game.speechEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // the first use shows the voice move info, and listening starts from its button
        shadowOf(game).clickMenuItem(R.id.action_voice);
        idle(100);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Voice move info", ((TextView) info.findViewById(R.id.titleTv)).getText().toString());
        // The info dialog alone does not listen; its positive button does.
        assertNull(listening(game));
        ((AlertDialog) info).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        // Pressing the button clears the first-use flag, so later mic taps go straight to
        // listening.
        assertFalse(main.getSharedPreferences(PREFS, 0).getBoolean("FirstTimeUseOfVoiceMove", true));
        Intent request = listening(game);
        assertNotNull(request);

        // "E2 E4" is expected to come out as the move e2e4, in lower case without the space.
        shadowOf(game.speechRecognizer).triggerOnResults(heard("E2 E4"));
        finishMove(game);
        assertEquals("e2e4", game.moveList.lastElement());
        assertTrue(game.mChessBoard.getBoard()[4][4] instanceof Pawn);
        // The announcement starts with the move text.
        assertTrue(shadowOf(game.speechEngine).getLastSpokenText().startsWith("e2e4"));
        // without mic always on, listening waits for the next request; the next one skips the info
        idle(4000);
        // Four seconds later it is the same intent: nothing restarted listening.
        assertSame(request, listening(game));
        shadowOf(game).clickMenuItem(R.id.action_voice);
        idle(100);
        // The menu now starts a new listen at once, since the first-use flag is already cleared.
        assertNotSame(request, listening(game));
    }

    @Test
    public void theVoiceMoveInfoOutlivesARecreatedGameScreen() {
        ActivityController<GameActivity> game = startGameScreen();
        shadowOf(game.get()).clickMenuItem(R.id.action_voice);
        idle(100);
        // recreate() destroys and rebuilds the game screen while the info dialog shows; the dialog
        // is expected back, and its button must still close it.
        game.recreate();
        idle(100);
        Dialog info = ShadowDialog.getLatestDialog();
        assertTrue(((TextView) info.findViewById(R.id.msgTv)).getText().toString().startsWith("Tap the mic"));
        ((AlertDialog) info).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(info.isShowing());
    }

    @Test
    public void theMicMenuAsksForTheMicrophoneAndARefusalIsExplained() {
        shadowOf(main.getApplication()).denyPermissions(Manifest.permission.RECORD_AUDIO);
        // The first-use flag is cleared in advance so that the mic menu goes straight to the
        // permission request; commit() writes the flag before the game starts.
        main.getSharedPreferences(PREFS, 0).edit().putBoolean("FirstTimeUseOfVoiceMove", false).commit();
        GameActivity game = startGame();
        shadowOf(game).clickMenuItem(R.id.action_voice);
        // Robolectric records the request instead of asking; the test answers it itself with
        // PERMISSION_DENIED.
        ShadowActivity.PermissionsRequest request = shadowOf(game).getLastRequestedPermission();
        assertEquals(Manifest.permission.RECORD_AUDIO, request.requestedPermissions[0]);
        game.onRequestPermissionsResult(request.requestCode, request.requestedPermissions, new int[]{PackageManager.PERMISSION_DENIED});
        idle(100);
        assertEquals("Voice moves need the microphone permission", ShadowToast.getTextOfLatestToast());
        // After a refusal, the recognizer is never asked to listen.
        assertNull(listening(game));
    }

    @Test
    public void withMicAlwaysOnAPhraseThatIsNoMoveIsRefusedAndListeningGoesOn() throws Exception {
        // With mic always on, the game listens as soon as it opens, without any tap.
        SavedGameStatePrefs.setExtraMicAllOnBought(main, true);
        GameActivity game = startGame();
        Intent request = listening(game);
        assertNotNull(request);
        shadowOf(game.speechRecognizer).triggerOnResults(heard("hello there"));
        finishMove(game);
        // A phrase that is no move is refused with a toast and leaves the move list empty.
        assertEquals("Not a move: hello there", ShadowToast.getTextOfLatestToast());
        assertTrue(game.moveList.isEmpty());
        // Within 3.1 s the game asks to listen again, unlike the 4 s wait without mic always on in
        // the first test.
        idle(3100);
        assertNotSame(request, listening(game));
    }

    @Test
    public void aShakeAboveTheChosenForceStartsListeningAndAWeakerOneDoesNot() {
        SavedGameStatePrefs.setExtraFeatureBought(main, true);
        GameActivity game = startGame();
        // the default force level 10 is 2.1 G
        shake(1.9f);
        assertNull(listening(game));
        // 2.5 G is above the 2.1 G level and starts listening.
        shake(2.5f);
        Intent first = listening(game);
        assertNotNull(first);
        // while the recognizer listens a shake does nothing; once it has heard a move, the next shake listens again
        shadowOf(game.speechRecognizer).triggerOnReadyForSpeech(new Bundle());
        shake(2.5f);
        assertSame(first, listening(game));
        shadowOf(game.speechRecognizer).triggerOnResults(heard("e2 e4"));
        shake(2.5f);
        // Once a move has been heard, the same shake gives a new request.
        assertNotSame(first, listening(game));
    }

    @Test
    public void withTapChosenATapOnTheScreenStartsListeningAndAShakeNoLonger() {
        SavedGameStatePrefs.setExtraFeatureBought(main, true);
        // tap and shake exclude each other in the settings
        setInSettings(R.id.tapScreenCheckBox);
        GameActivity game = startGame();
        // With tap chosen, a strong shake no longer starts listening.
        shake(2.5f);
        assertNull(listening(game));
        // A click on the game screen's root view starts listening.
        game.findViewById(R.id.game_root).performClick();
        idle(100);
        assertNotNull(listening(game));
    }

    @Test
    public void aFaceStartsListeningOnlyWhenTheFaceFeatureIsBought() {
        GameActivity unpaid = startGame();
        // Not bought: the game does not become AnalysisSession.host, a face starts nothing, and
        // the face trigger menu item stays hidden.
        seeFace(0.9f);
        assertNotSame(unpaid, AnalysisSession.host);
        assertNull(listening(unpaid));
        assertFalse(unpaid.faceTriggerAction.isVisible());

        // After the purchase is recorded, a new game screen is started, and the test waits until
        // it is the analysis host.
        SavedGameStatePrefs.setExtraFaceDetectionBought(main, true);
        GameActivity game = startGame();
        idleUntil(() -> AnalysisSession.host == game);
        assertTrue(game.faceTriggerAction.isVisible());
        // A face that is hardly smiling (0.1) is enough when smiling is not chosen.
        seeFace(0.1f);
        Intent first = listening(game);
        assertNotNull(first);
        // a session that ended with an error (nothing understood) lets the next face start another
        shadowOf(game.speechRecognizer).triggerOnReadyForSpeech(new Bundle());
        shadowOf(game.speechRecognizer).triggerOnError(SpeechRecognizer.ERROR_NO_MATCH);
        seeFace(0.1f);
        // The error ended the session, so the next face gives a new request.
        assertNotSame(first, listening(game));
    }

    @Test
    public void withSmilingChosenOnlyASmileStartsListening() {
        SavedGameStatePrefs.setExtraFaceDetectionBought(main, true);
        // The smile option is ticked in Settings before the game starts.
        setInSettings(R.id.ctivateVoiceOnSmileCheckBox);
        GameActivity game = startGame();
        idleUntil(() -> AnalysisSession.host == game);
        // The same unsmiling face (0.1) now starts nothing; a smiling one (0.9) does.
        seeFace(0.1f);
        assertNull(listening(game));
        seeFace(0.9f);
        assertNotNull(listening(game));
    }
}
