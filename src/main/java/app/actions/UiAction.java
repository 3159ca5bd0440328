/*
 * Runnable posted after voice or online events; run only writes the kind to the debug log, so
 * every kind, known or not, takes the same path.
 */
package app.actions;

import android.util.Log;

/**
 * A small step run after a voice or online event, chosen by kind: 1 end of speech, 2 partial speech results, 3 a
 * recognition error; the others are the online screen's. Each only logs the event.
 */
public final class UiAction implements Runnable {
    public final int kind;

    public UiAction(int kind) {
        this.kind = kind;
    }

    @Override
    public void run() {
        Log.d("UiAction", "ui action " + kind);
    }
}
