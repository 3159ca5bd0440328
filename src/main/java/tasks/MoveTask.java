/*
 * Replays a move as two square choices. run queues two DispatchingRunnables with selector 7 on the
 * game activity's UI thread, the first carrying from and the second carrying to.
 */
package tasks;

import app.chess.callbacks.NetworkGameReceiver;
import app.ui.callbacks.DispatchingRunnable;
import board.BoardPosition;

import com.game.hands.h5_chess.GameActivity;

/**
 * Plays the online opponent's move (kind 12), started on its own thread: the piece on from is selected and
 * moved to to, each step posted to the game screen as a square chosen for the side to move.
 */
public final class MoveTask implements Runnable {
    public final GameActivity game;
    public final BoardPosition from;
    public final BoardPosition to;
    public final int kind;

    public MoveTask(NetworkGameReceiver receiver, BoardPosition from, BoardPosition to, int kind) {
        // The activity is read from the receiver at construction, so it must already be set when
        // the task is created.
        this.game = receiver.activity;
        this.from = from;
        this.to = to;
        this.kind = kind;
    }

    @Override
    public void run() {
        // runOnUiThread either runs the task at once (when already on the main thread) or posts
        // it, so from is always handled before to.
        game.runOnUiThread(new DispatchingRunnable(this, 7, from));
        game.runOnUiThread(new DispatchingRunnable(this, 7, to));
    }
}
