/*
 * Runs one menu or dialog change on the activity of a NetworkGameReceiver, picked by caseIndex.
 * Indexes 0 and 2 dismiss the online players dialog, 1 shows it, and 3 and 4 show and hide the
 * give-up action. Any other index calls updateOnlinePlayerStatsDatabase with 1, 0, 0.
 */
package app.chess.callbacks;

import android.util.Log;

import com.game.hands.h5_chess.GameActivity;

public final class GameMenuRunnable implements Runnable {
    public final int caseIndex;
    public final NetworkGameReceiver owner;

    public GameMenuRunnable(NetworkGameReceiver owner, int caseIndex) {
        this.caseIndex = caseIndex;
        this.owner = owner;
    }

    @Override
    public void run() {
        // No null checks: the dialog or action an index touches must exist when this runs.
        switch (this.caseIndex) {
            case 0: {
                this.owner.activity.onlinePlayersListDialog.dismiss();
                break;
            }
            case 1: {
                this.owner.activity.onlinePlayersListDialog.show(this.owner.activity.getSupportFragmentManager(), GameActivity.TAG);
                break;
            }
            case 2: {
                this.owner.activity.onlinePlayersListDialog.dismiss();
                break;
            }
            case 3: {
                Log.d(GameActivity.TAG, "Setting GIVE TO VISIBLE");
                this.owner.activity.giveUpAction.setVisible(true);
                break;
            }
            case 4: {
                Log.d(GameActivity.TAG, "Setting GIVE TO INVISIBLE");
                this.owner.activity.giveUpAction.setVisible(false);
                break;
            }
            default: {
                this.owner.activity.updateOnlinePlayerStatsDatabase(1, 0, 0);
            }
        }
    }
}
