/*
 * Turns accelerometer readings into a shake trigger: each axis is scaled to G, and the length of
 * the resulting vector is compared with the level given at construction.
 */
package app.chess.callbacks;

import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;

import com.game.hands.h5_chess.GameActivity;

/**
 * Shake to talk: an accelerometer reading whose force is above the chosen level (in G) starts listening for a spoken
 * move on the person's turn (GameRunnable kind 5), unless the game is listening already.
 */
public final class ShakeListener implements SensorEventListener {

    public final GameActivity activity;

    public final float forceLevelInG;

    public ShakeListener(GameActivity activity, float forceLevelInG) {
        this.activity = activity;
        this.forceLevelInG = forceLevelInG;
    }

    @Override
    public void onSensorChanged(SensorEvent event) {
        float x = event.values[0] / SensorManager.GRAVITY_EARTH;
        float y = event.values[1] / SensorManager.GRAVITY_EARTH;
        float z = event.values[2] / SensorManager.GRAVITY_EARTH;
        // Gravity is included, so a still phone reads about 1 G. Example: (0, 0, 9.81) gives 1.0,
        // which a level of 2.5 ignores. Readings that arrive before isListening turns true can
        // each post another runnable.
        if (Math.sqrt(x * x + y * y + z * z) > this.forceLevelInG && !this.activity.isListening) {
            this.activity.runOnUiThread(new GameRunnable(this.activity, 5));
        }
    }

    @Override
    public void onAccuracyChanged(Sensor sensor, int accuracy) {
    }
}
