/*
 * Builds the dialog that waits for the opponent to rejoin and shows it only while the current game
 * is not over. The dialog is stored on the activity even when it is not shown, and
 * NetworkGameReceiver's close branch checks isAdded() before acting on it.
 */
package app.chess.callbacks;


import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.multiplayerio.WaitingForOpponentToReJoin;

public final class ReJoinWaitRunnable implements Runnable {
    public final NetworkGameReceiver receiver;

    public ReJoinWaitRunnable(NetworkGameReceiver receiver) {
        this.receiver = receiver;
    }

    @Override
    public final void run() {
        NetworkGameReceiver networkGameReceiver = this.receiver;
        networkGameReceiver.activity.waitingForOpponentToReJoin = WaitingForOpponentToReJoin.Companion.newInstance(new IndexedCallback(2, this));
        if (!networkGameReceiver.activity.gameManager.isGameOver()) {
            networkGameReceiver.activity.waitingForOpponentToReJoin.show(networkGameReceiver.activity.getSupportFragmentManager(), GameActivity.TAG);
        }
    }
}
