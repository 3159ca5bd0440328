/*
 * Kotlin Function0 used as a dialog button action: invoke picks its branch by kind and reaches the
 * GameActivity through owner, whose type must match that branch. It always returns Unit.INSTANCE.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * Dialog button callbacks of the online game, picked by kind: 1 the "Connection Lost!" button (when still not
 * connected, the game screen closes with result 6 so that the main screen reconnects), 2 the rejoin wait's
 * button (stop waiting: the game ends and the players list opens again).
 */
public final class IndexedCallback implements Function0<Object> {
    public final int kind;
    public final Object owner;

    public IndexedCallback(int kind, Object owner) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public Object invoke() {
        // Only kind 1 takes this branch; every other kind is treated as the rejoin wait, with
        // owner cast to ReJoinWaitRunnable.
        if (kind == 1) {
            GameActivity activity = ((ConnectionStateObserver) owner).activity;
            if (!activity.wrapperTorsaNex.getIsConnected()) {
                activity.setResult(6);
                activity.finish();
            }
        } else {
            GameActivity activity = ((ReJoinWaitRunnable) owner).receiver.activity;
            // The network game is told to stop waiting before the static reference is cleared.
            if (GameActivity.networkGame != null) {
                GameActivity.networkGame.setNotInGameNotWaiting();
            }
            GameActivity.networkGame = null;
            if (activity.snackbar != null) {
                activity.snackbar.dismiss();
            }
            if (activity.gameManager != null) {
                activity.gameManager.whitePlayerType = 5;
                activity.gameManager.blackPlayerType = 5;
            }
            // isAdded keeps the players list from being shown twice, because showing a
            // DialogFragment that is already added throws.
            if (activity.onlinePlayersListDialog != null && !activity.onlinePlayersListDialog.isAdded()) {
                activity.onlinePlayersListDialog.show(activity.getSupportFragmentManager(), GameActivity.TAG);
            }
        }
        return Unit.INSTANCE;
    }
}
