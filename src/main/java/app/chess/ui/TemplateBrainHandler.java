/*
 * Runs messages on a given looper for a weakly held brain: code 0 calls notifySelectComplete if
 * the brain still exists; other codes are ignored.
 */
package app.chess.ui;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.game.hands.h5_chess.ai.TemplateBrain;

import java.lang.ref.WeakReference;

public final class TemplateBrainHandler extends Handler {

    /**
     * Must be set before messages arrive, because get() is called on it unchecked.
     */
    public WeakReference brainRef;

    @Override
    public final void handleMessage(Message msg) {
        TemplateBrain brain = (TemplateBrain) brainRef.get();
        if (msg.what == 0 && brain != null) {
            brain.notifySelectComplete();
        }
    }

    public TemplateBrainHandler(Looper looper) {
        super(looper);
    }
}
