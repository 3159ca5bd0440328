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
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.camera.core.ImageInfo;
import androidx.camera.core.ImageProxy;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.google.android.material.navigation.NavigationView;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetector;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.SensorEventBuilder;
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

/**
 * Voice moves: the mic menu and the spoken move, its announcement, mic always on, tap and shake to talk, and listening
 * started by a face or a smile seen by the front camera; the extras are bought in the shop with a purchase that the
 * test recorded.
 */
@RunWith(RobolectricTestRunner.class)
public class VoiceTest {
    private static final String PREFS = "com.game.hands.h5_chess.SavedGameStates";
    // shop list positions (ShopViewModel's order)
    private static final int MIC_ALL_ON = 0;
    private static final int SHAKE_AND_TAP = 9;
    private static final int FACE = 10;
    private static final String[] SKUS = {"add_feature_8_mic_on_loop_zahad00m", "add_feature_7_shake_device_voice_recognition_qpe0",
            "add_feature_9_face_detection_voice_recognition_mx4e"};

    private MainActivity main;

    /** A device with a microphone, an accelerometer, a front camera and a speech recognizer; microphone and camera allowed. */
    @Before
    public void startApp() {
        Application app = RuntimeEnvironment.getApplication();
        ShadowPackageManager packages = shadowOf(app.getPackageManager());
        packages.setSystemFeature(PackageManager.FEATURE_MICROPHONE, true);
        packages.setSystemFeature(PackageManager.FEATURE_SENSOR_ACCELEROMETER, true);
        packages.setSystemFeature(PackageManager.FEATURE_CAMERA_FRONT, true);
        ComponentName recognizer = new ComponentName("com.example.speech", "com.example.speech.Recognizer");
        packages.addServiceIfNotPresent(recognizer);
        packages.addIntentFilterForService(recognizer, new IntentFilter(RecognitionService.SERVICE_INTERFACE));
        shadowOf(app).grantPermissions(Manifest.permission.RECORD_AUDIO, Manifest.permission.CAMERA);
        shadowOf(app.getSystemService(SensorManager.class)).addSensor(ShadowSensor.newInstance(Sensor.TYPE_ACCELEROMETER));
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private static void idle(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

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

    /** "Buy items": a tap on the extra's row, paid with the purchase the test recorded, until the shop has granted it. */
    private void buy(int position, String sku, String grantedKey) {
        BillingClient.recordPurchase(sku);
        open(R.id.nav_save);
        RecyclerView list = main.findViewById(R.id.recycler_view_shop);
        list.scrollToPosition(position);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);
        list.findViewHolderForAdapterPosition(position).itemView.performClick();
        idleUntil(() -> main.getSharedPreferences(PREFS, 0).getBoolean(grantedKey, false));
    }

    /** Settings: ticks a box and saves. */
    private void setInSettings(int checkBox) {
        open(R.id.nav_settings);
        ((CheckBox) main.findViewById(checkBox)).setChecked(true);
        main.findViewById(R.id.saveButton).performClick();
        idle(1000);
    }

    /** Main menu "vs player": the game screen as MainActivity starts it. */
    private GameActivity startGame() {
        open(R.id.nav_new);
        main.findViewById(R.id.vsPlayerButton).performClick();
        idleUntil(() -> shadowOf(main).peekNextStartedActivity() != null);
        GameActivity game = Robolectric.buildActivity(GameActivity.class, shadowOf(main).getNextStartedActivity()).setup().get();
        idle(1000);
        return game;
    }

    private static Bundle heard(String text) {
        Bundle results = new Bundle();
        ArrayList<String> texts = new ArrayList<>();
        texts.add(text);
        results.putStringArrayList(SpeechRecognizer.RESULTS_RECOGNITION, texts);
        return results;
    }

    /** The recognizer's last request to listen; null when the game never listened. */
    private static Intent listening(GameActivity game) {
        return game.speechRecognizer == null ? null : shadowOf(game.speechRecognizer).getLastRecognizerIntent();
    }

    private static void finishMove(GameActivity game) throws Exception {
        game.gameThread.submit(() -> { }).get();
        game.gameThread.submit(() -> { }).get();
        idle(100);
    }

    private static void shake(float force) {
        float value = force * SensorManager.GRAVITY_EARTH;
        Sensor accelerometer = RuntimeEnvironment.getApplication().getSystemService(SensorManager.class).getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
        shadowOf(RuntimeEnvironment.getApplication().getSystemService(SensorManager.class)).sendSensorEventToListeners(
                SensorEventBuilder.newBuilder().setSensor(accelerometer).setValues(new float[]{0f, value, 0f}).build());
        idle(100);
    }

    /** Shows faces to the front camera and hands it a frame (no camera device here: the analyzer is driven by the test). */
    private static void seeFace(Float smilingProbability) {
        FaceDetector.showFaces(new Face(smilingProbability));
        ImageProxy frame = (ImageProxy) Proxy.newProxyInstance(VoiceTest.class.getClassLoader(), new Class<?>[]{ImageProxy.class, ImageInfo.class},
                (proxy, method, args) -> method.getName().equals("getImageInfo") ? proxy : (method.getReturnType() == int.class ? 0 : null));
        new FrameAnalyzer().analyze(frame);
        idle(100);
    }

    @Test
    public void aMoveSpokenAfterTheMicMenuIsPlayedAndAnnounced() throws Exception {
        GameActivity game = startGame();
        shadowOf(game.speechEngine).getOnInitListener().onInit(TextToSpeech.SUCCESS);
        // the first use shows the voice move info, and listening starts from its button
        shadowOf(game).clickMenuItem(R.id.action_voice);
        idle(100);
        Dialog info = ShadowDialog.getLatestDialog();
        assertEquals("Voice move info", ((TextView) info.findViewById(R.id.titleTv)).getText().toString());
        assertNull(listening(game));
        ((AlertDialog) info).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        idle(100);
        assertFalse(main.getSharedPreferences(PREFS, 0).getBoolean("FirstTimeUseOfVoiceMove", true));
        Intent request = listening(game);
        assertNotNull(request);

        shadowOf(game.speechRecognizer).triggerOnResults(heard("E2 E4"));
        finishMove(game);
        assertEquals("e2e4", game.moveList.lastElement());
        assertTrue(game.mChessBoard.getBoard()[4][4] instanceof Pawn);
        assertTrue(shadowOf(game.speechEngine).getLastSpokenText().startsWith("e2e4"));
        // without mic always on, listening waits for the next request; the next one skips the info
        idle(4000);
        assertSame(request, listening(game));
        shadowOf(game).clickMenuItem(R.id.action_voice);
        idle(100);
        assertNotSame(request, listening(game));
    }

    @Test
    public void withMicAlwaysOnAPhraseThatIsNoMoveIsRefusedAndListeningGoesOn() throws Exception {
        buy(MIC_ALL_ON, SKUS[0], "BoughtItemExtraMicAllOnFeature2");
        GameActivity game = startGame();
        Intent request = listening(game);
        assertNotNull(request);
        shadowOf(game.speechRecognizer).triggerOnResults(heard("hello there"));
        finishMove(game);
        assertEquals("Not a move: hello there", ShadowToast.getTextOfLatestToast());
        assertTrue(game.moveList.isEmpty());
        idle(3100);
        assertNotSame(request, listening(game));
    }

    @Test
    public void theShakeFeatureListensOnATapAndOnAShakeAboveTheForceLevel() {
        buy(SHAKE_AND_TAP, SKUS[1], "BoughtItemExtraFeature");
        setInSettings(R.id.tapScreenCheckBox);
        GameActivity game = startGame();
        // the default force level 10 is 2.1 G
        shake(1.9f);
        assertNull(listening(game));
        game.findViewById(R.id.game_root).performClick();
        idle(100);
        Intent tapped = listening(game);
        assertNotNull(tapped);
        shake(2.5f);
        assertNotSame(tapped, listening(game));
    }

    @Test
    public void aFaceStartsListeningOnlyWhenTheFaceFeatureIsBought() {
        GameActivity unpaid = startGame();
        seeFace(0.9f);
        assertNotSame(unpaid, AnalysisSession.host);
        assertNull(listening(unpaid));

        buy(FACE, SKUS[2], "BoughtItemExtraFaceDetectionFeature");
        GameActivity game = startGame();
        idleUntil(() -> AnalysisSession.host == game);
        seeFace(0.1f);
        assertNotNull(listening(game));
    }

    @Test
    public void withSmilingChosenOnlyASmileStartsListening() {
        buy(FACE, SKUS[2], "BoughtItemExtraFaceDetectionFeature");
        setInSettings(R.id.ctivateVoiceOnSmileCheckBox);
        GameActivity game = startGame();
        idleUntil(() -> AnalysisSession.host == game);
        seeFace(0.1f);
        assertNull(listening(game));
        seeFace(0.9f);
        assertNotNull(listening(game));
    }
}
