/*
 * Handles the leave-online click by ending the network session and returning the board to an
 * empty, unassigned state. It restarts the wrapper with the same name and id, resets the player id
 * and marks the players dialog disconnected. It then drops the static network game and resets
 * names, markers, board and game state. After a redraw it reopens the players dialog and dismisses
 * any snackbar.
 */
package app.chess.callbacks;

import android.view.View;
import android.widget.TextView;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

import app.actions.UiAction;
import app.chess.BoardRules;
import game.GameState;

public final class OnlineLeaveClickListener implements View.OnClickListener {
    public final GameActivity activity;
    public final String playerName;
    public final int playerId;

    public OnlineLeaveClickListener(GameActivity activity, String playerName, int playerId) {
        this.activity = activity;
        this.playerName = playerName;
        this.playerId = playerId;
    }

    @Override
    public void onClick(View view) {
        // leave runs before init, so the wrapper starts again with this player's name and id.
        this.activity.wrapperTorsaNex.leave();
        this.activity.wrapperTorsaNex.init(this.activity, this.playerName, this.playerId);
        this.activity.pioCallback.setPioId(-1);
        this.activity.pioCallback.resetPIO();
        this.activity.onlinePlayersListDialog.updateConnectionStatus(false);
        // The game is told it is no longer playing or waiting before the static reference is
        // cleared; in the other order this call would be made on null.
        GameActivity.networkGame.setNotInGameNotWaiting();
        GameActivity.networkGame = null;
        this.activity.mBlackPlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.INVISIBLE);
        this.activity.mWhitePlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.INVISIBLE);
        // State and both player types are set together, with type 5 for each side.
        this.activity.gameManager.setGameState(GameState.BLACK_MOVE);
        this.activity.gameManager.blackPlayerType = 5;
        this.activity.gameManager.whitePlayerType = 5;
        ((TextView)this.activity.mWhitePlayerDetails.findViewById(R.id.player_details_player_name_text)).setText("NOT SET");
        ((TextView)this.activity.mBlackPlayerDetails.findViewById(R.id.player_details_player_name_text)).setText("NOT SET");
        ((TextView)this.activity.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).setText("");
        ((TextView)this.activity.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).setText("");
        // The board contents are reset first, then selection and highlighting are turned off, and
        // updateChessBoard(false) redraws the result.
        BoardRules.resetBoard(this.activity.mChessBoard.getBoard());
        BoardRules.setSelectionEnabled(this.activity.mChessBoard, false);
        BoardRules.setHighlightingEnabled(this.activity.mChessBoard, false);
        this.activity.updateChessBoard(false);
        if (this.activity.wrapperTorsaNex != null) {
            this.activity.didDisconnect.get();
        }
        // isAdded keeps show from being called on a DialogFragment that is already attached, which
        // the fragment manager rejects with an exception.
        if (this.activity.onlinePlayersListDialog != null && !this.activity.onlinePlayersListDialog.isAdded()) {
            // In game type 6 a UiAction with code 5 is posted before the dialog is shown.
            if (this.activity.mGameType == 6) {
                this.activity.runOnUiThread(new UiAction(5));
            }
            this.activity.onlinePlayersListDialog.show(this.activity.getSupportFragmentManager(), GameActivity.TAG);
        }
        if (this.activity.snackbar != null) this.activity.snackbar.dismiss();
    }
}
