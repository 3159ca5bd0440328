/*
 * Watches a connection flag and mirrors it in the online UI. Each value updates the players dialog
 * status. When the online action exists, it posts ConnectionUiRunnable steps to the UI thread:
 * indexes 0 and 1 on connect, 2 and 3 on disconnect. A disconnect also resets the player id and
 * builds a Connection Lost dialog. Then, if a network game is running, it shows that dialog and
 * starts a DelayedTask thread; otherwise it sets activity result 6.
 */
package app.chess.callbacks;

import androidx.lifecycle.Observer;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.multiplayerio.NetworkGame;

import ui.ErrorDialog;
import app.tasks.DelayedTask;

public final class ConnectionStateObserver implements Observer {
    public final GameActivity activity;
    public final int eventCode;

    public ConnectionStateObserver(GameActivity activity, int eventCode) {
        this.activity = activity;
        this.eventCode = eventCode;
    }

    @Override
    public void onChanged(Object object) {
        // The observed value must be a Boolean; it is unboxed at each check below.
        Boolean connected = (Boolean)object;
        if (this.activity.onlinePlayersListDialog != null) {
            this.activity.onlinePlayersListDialog.updateConnectionStatus(connected.booleanValue());
        }
        if (this.activity.onlineNowAction != null) {
            if (connected.booleanValue()) {
                // Each UI change is checked for its target here, at post time, and then runs later
                // on the UI thread.
                this.activity.runOnUiThread(new ConnectionUiRunnable(this, 0));
                if (this.activity.reConnectAction != null) {
                    this.activity.runOnUiThread(new ConnectionUiRunnable(this, 1));
                }
            } else {
                this.activity.runOnUiThread(new ConnectionUiRunnable(this, 2));
                if (this.activity.reConnectAction != null) {
                    this.activity.runOnUiThread(new ConnectionUiRunnable(this, 3));
                }
                // This observer sets the flag on disconnect but never clears it on connect.
                if (this.activity.didDisconnect != null) {
                    this.activity.didDisconnect.set(true);
                }
            }
        }
        if (!connected.booleanValue()) {
            if (this.activity.onlinePlayersListDialog != null) {
                this.activity.runOnUiThread(new ConnectionUiRunnable(this, 4));
            }
            // On every disconnect the player id is set to -1 before the dialog is built.
            this.activity.pioCallback.setPioId(-1);
            NetworkGame networkGame = GameActivity.networkGame;
            // During a game the message says a reconnect is under way; outside one it asks the
            // user to press Online.
            String message = networkGame != null && networkGame.isInGame() ? "Trying to reconnect." : "Check internet connection and then press the Online button to re-connect";
            IndexedCallback onClickListener = new IndexedCallback(1, this);
            // The dialog is stored on the activity even when it is not shown, so reConnect always
            // holds the one from the latest disconnect.
            this.activity.reConnect = new ErrorDialog("Connection Lost!", message, onClickListener);
            NetworkGame networkGame1 = GameActivity.networkGame;
            if (networkGame1 != null && networkGame1.isInGame()) {
                this.activity.reConnect.show(this.activity.getSupportFragmentManager(), GameActivity.TAG);
            }
            // The static networkGame is read afresh for each of these checks.
            NetworkGame networkGame2 = GameActivity.networkGame;
            if (networkGame2 != null && networkGame2.isInGame()) {
                new Thread(new DelayedTask(21, this)).start();
            } else {
                this.activity.setResult(6);
            }
        }
    }
}
