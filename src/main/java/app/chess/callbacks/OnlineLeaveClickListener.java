package app.chess.callbacks;

import android.view.View;
import android.widget.TextView;

import com.game.hands.h5_chess.GameActivity;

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
        // The player client leaves, then is re-initialised with the same name and id so it can
        // connect again later.
        this.activity.wrapperTorsaNex.leave();
        this.activity.wrapperTorsaNex.init(this.activity, this.playerName, this.playerId);
        this.activity.pioCallback.setPioId(-1);
        this.activity.pioCallback.resetPIO();
        this.activity.onlinePlayersListDialog.updateConnectionStatus(false);
        // networkGame must be non-null here. It is cleared only after setNotInGameNotWaiting is
        // called on it.
        GameActivity.networkGame.setNotInGameNotWaiting();
        GameActivity.networkGame = null;
        this.activity.mBlackPlayerDetails.findViewById(2131362398).setVisibility(4);
        this.activity.mWhitePlayerDetails.findViewById(2131362398).setVisibility(4);
        this.activity.gameManager.setGameState(GameState.BLACK_MOVE);
        // Both sides are reset to player type 5 and the board is cleared with selection and
        // highlighting off.
        this.activity.gameManager.blackPlayerType = 5;
        this.activity.gameManager.whitePlayerType = 5;
        ((TextView)this.activity.mWhitePlayerDetails.findViewById(2131362536)).setText("NOT SET");
        ((TextView)this.activity.mBlackPlayerDetails.findViewById(2131362536)).setText("NOT SET");
        ((TextView)this.activity.mWhitePlayerDetails.findViewById(2131362535)).setText("");
        ((TextView)this.activity.mBlackPlayerDetails.findViewById(2131362535)).setText("");
        BoardRules.resetBoard(this.activity.mChessBoard.getBoard());
        BoardRules.setSelectionEnabled(this.activity.mChessBoard, false);
        BoardRules.setHighlightingEnabled(this.activity.mChessBoard, false);
        this.activity.updateChessBoard(false);
        if (this.activity.wrapperTorsaNex != null) {
            this.activity.didDisconnect.get();
        }
        // show is skipped while the dialog is already added, since adding the same DialogFragment
        // twice throws.
        if (this.activity.onlinePlayersListDialog != null && !this.activity.onlinePlayersListDialog.isAdded()) {
            if (this.activity.mGameType == 6) {
                this.activity.runOnUiThread(new UiAction(5));
            }
            this.activity.onlinePlayersListDialog.show(this.activity.getSupportFragmentManager(), GameActivity.TAG);
        }
        if (this.activity.snackbar != null) this.activity.snackbar.dismiss();
    }
}
