/*
 * Defers a connection-status update: run passes the captured dialog and flag to the dialog's
 * static setConnectionStatusText, so whichever thread runs the task applies the text; kind is
 * stored but not read.
 */
package tasks;

import com.game.hands.h5_chess.multiplayerio.OnlinePlayersListDialog;

/**
 * Posted by OnlinePlayersListDialog.updateConnectionStatus: sets the dialog's "Connected"/"Disconnected" text.
 */
public final class ConnectionStatusRunnable implements Runnable {
    public final OnlinePlayersListDialog dialog;
    public final boolean isConnected;
    public final int kind;

    public ConnectionStatusRunnable(OnlinePlayersListDialog dialog, boolean isConnected, int kind) {
        this.dialog = dialog;
        this.isConnected = isConnected;
        this.kind = kind;
    }

    @Override
    public void run() {
        OnlinePlayersListDialog.setConnectionStatusText(dialog, isConnected);
    }
}
