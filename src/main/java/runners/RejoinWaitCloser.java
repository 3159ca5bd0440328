/*
 * Closes the activity's waitingForOpponentToReJoin dialog when run; kind is stored, but run reads
 * only the receiver.
 */
package runners;

import app.chess.callbacks.NetworkGameReceiver;

/**
 * Posted when the opponent rejoined (kind 22): closes the rejoin wait dialog.
 */
public final class RejoinWaitCloser implements Runnable {
    public final int kind;
    public final NetworkGameReceiver receiver;

    public RejoinWaitCloser(int kind, NetworkGameReceiver receiver) {
        this.kind = kind;
        this.receiver = receiver;
    }

    @Override
    public void run() {
        // The null check avoids a NullPointerException when no wait dialog was ever made, and
        // isAdded skips a dialog that is not currently attached to a fragment manager.
        if (receiver.activity.waitingForOpponentToReJoin != null && receiver.activity.waitingForOpponentToReJoin.isAdded()) {
            receiver.activity.waitingForOpponentToReJoin.dismiss();
        }
    }
}
