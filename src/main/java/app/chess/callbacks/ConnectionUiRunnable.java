/*
 * Performs one UI change on the activity of a ConnectionStateObserver, which posts it with
 * runOnUiThread and picks the change by caseIndex. Indexes 0 and 2 switch the online icon on and
 * off, and 1 and 3 hide and show the reconnect action. Every other index dismisses the players
 * dialog.
 */
package app.chess.callbacks;

import android.util.Log;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

public final class ConnectionUiRunnable implements Runnable {
    public final int caseIndex;
    public final ConnectionStateObserver owner;

    public ConnectionUiRunnable(ConnectionStateObserver owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public void run() {
        // No null checks here: the observer only posts an index after finding its target non-null.
        switch (this.caseIndex) {
            case 0: {
                Log.d(GameActivity.TAG, "GREEN ON");
                this.owner.activity.onlineNowAction.setIcon(R.drawable.ic_online_on);
                break;
            }
            case 1: {
                this.owner.activity.reConnectAction.setVisible(false);
                break;
            }
            case 2: {
                Log.d(GameActivity.TAG, "GREEN OFF");
                this.owner.activity.onlineNowAction.setIcon(R.drawable.ic_online_off);
                break;
            }
            case 3: {
                this.owner.activity.reConnectAction.setVisible(true);
                break;
            }
            default: {
                this.owner.activity.onlinePlayersListDialog.dismiss();
            }
        }
    }
}
