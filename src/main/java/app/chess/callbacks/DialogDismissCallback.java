/*
 * Dismiss callback for the error dialogs that NetworkGameReceiver shows after a rejected request
 * or an opponent's give-up. It reopens the online players list when that dialog exists and is not
 * already added.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

public final class DialogDismissCallback implements Function0<Object> {
    public final int callbackType;
    public final NetworkGameReceiver receiver;

    public DialogDismissCallback(NetworkGameReceiver receiver, int callbackType) {
        this.callbackType = callbackType;
        this.receiver = receiver;
    }

    @Override
    public final Object invoke() {
        NetworkGameReceiver networkGameReceiver = this.receiver;
        // Both branches reopen the list the same way. Type 0 returns null and every other type
        // returns Unit.INSTANCE, so the type changes only the returned value.
        switch (this.callbackType) {
            case 0:
                if (networkGameReceiver.activity.onlinePlayersListDialog != null && !networkGameReceiver.activity.onlinePlayersListDialog.isAdded()) {
                    networkGameReceiver.activity.onlinePlayersListDialog.show(networkGameReceiver.activity.getSupportFragmentManager(), GameActivity.TAG);
                }
                return null;
            default:
                if (networkGameReceiver.activity.onlinePlayersListDialog != null && !networkGameReceiver.activity.onlinePlayersListDialog.isAdded()) {
                    networkGameReceiver.activity.onlinePlayersListDialog.show(networkGameReceiver.activity.getSupportFragmentManager(), GameActivity.TAG);
                }
                return Unit.INSTANCE;
        }
    }
}
