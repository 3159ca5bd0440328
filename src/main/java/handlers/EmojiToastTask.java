/*
 * A Runnable that, when run, shows a long toast on the receiver's activity reading "Opponent: "
 * followed by the intent's EmojiText extra; kind and flag are stored, but run reads only the
 * receiver and the intent.
 */
package handlers;

import android.content.Intent;
import android.widget.Toast;

import app.chess.callbacks.NetworkGameReceiver;

/**
 * Posted for an emoji from the opponent (kind 20): shows the intent's "EmojiText".
 */
public final class EmojiToastTask implements Runnable {
    public final NetworkGameReceiver receiver;
    public final Intent intent;
    public final int kind;
    public final boolean flag;

    public EmojiToastTask(NetworkGameReceiver receiver, Intent intent, int kind, boolean flag) {
        this.receiver = receiver;
        this.intent = intent;
        this.kind = kind;
        this.flag = flag;
    }

    @Override
    public void run() {
        // If the intent has no EmojiText extra, getStringExtra returns null and the concatenation
        // shows "Opponent: null".
        Toast.makeText(receiver.activity, "Opponent: " + intent.getStringExtra("EmojiText"), Toast.LENGTH_LONG).show();
    }
}
