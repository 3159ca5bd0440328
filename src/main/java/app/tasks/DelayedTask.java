/*
 * A Runnable for a background thread. It waits RECONNECT_DELAY_MS and then connects the game
 * screen's network wrapper again, using the stored username and the flag of the current network
 * game (0 without one). The observer supplies the activity. Nothing happens when the wait is
 * interrupted, when the screen is finishing or destroyed, or when the wrapper is already
 * connected.
 */
package app.tasks;

import app.chess.callbacks.ConnectionStateObserver;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.multiplayerio.NetworkGame;

/**
 * Started on its own thread when the connection is lost during a game (kind 21): after a short wait it
 * connects again with the same name and flag.
 */
public final class DelayedTask implements Runnable {
    public static final long RECONNECT_DELAY_MS = 3000;
    public final int kind;
    public final ConnectionStateObserver observer;

    public DelayedTask(int kind, ConnectionStateObserver observer) {
        this.kind = kind;
        this.observer = observer;
    }

    @Override
    public void run() {
        try {
            Thread.sleep(RECONNECT_DELAY_MS);
        } catch (InterruptedException e) {
            return;
        }
        GameActivity activity = observer.activity;
        if (activity.isFinishing() || activity.isDestroyed() || activity.wrapperTorsaNex.getIsConnected()) {
            return;
        }
        NetworkGame game = GameActivity.networkGame;
        activity.wrapperTorsaNex.init(activity, activity.pioCallback.getUsername(), game != null ? game.getLocalFlagIndex() : 0);
    }
}
