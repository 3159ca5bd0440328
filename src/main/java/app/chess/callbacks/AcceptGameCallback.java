/*
 * Handles the local player accepting an incoming game request. It starts a fresh GameManager,
 * marks the shared GameActivity.networkGame as in game, fills both player panels with names and
 * flags, broadcasts an AcceptGame command locally, and assigns player types by colour.
 * NetworkGameReceiver builds it for the received-request dialog, and its body mirrors the
 * receiver's own branch for an accepted outgoing request. Nothing happens when no network game is
 * set.
 */
package app.chess.callbacks;

import android.content.Intent;
import android.util.Log;
import android.view.View;
import android.widget.TextView;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

import app.actions.UiAction;
import game.GameManager;
import kotlin.jvm.functions.Function0;

/**
 * Kotlin no-argument callback whose invoke returns null on every path, so callers get no result
 * from it.
 */
public final class AcceptGameCallback implements Function0<Object> {
    /**
     * Colour the local user picked, sent only as LocalUserSelectedBlackKey; the panel and type
     * choices below read networkGame.isLocalPlayerBlack() instead.
     */
    public final boolean localPlayerBlack;
    public final NetworkGameReceiver receiver;

    public AcceptGameCallback(NetworkGameReceiver receiver, boolean localPlayerBlack) {
        this.receiver = receiver;
        this.localPlayerBlack = localPlayerBlack;
    }

    @Override
    public final Object invoke() {
        NetworkGameReceiver networkGameReceiver = this.receiver;
        if (GameActivity.networkGame != null) {
            // A new GameManager replaces any previous one before the in-game state is set, so the
            // player-type writes further down land on this instance.
            networkGameReceiver.activity.gameManager = new GameManager(networkGameReceiver.activity.gameStateHandler);
            GameActivity.networkGame.setInGame();
            ((TextView) networkGameReceiver.activity.mWhitePlayerDetails.findViewById(R.id.player_details_player_name_text)).setText(GameActivity.networkGame.getRequestGame().wp);
            ((TextView) networkGameReceiver.activity.mBlackPlayerDetails.findViewById(R.id.player_details_player_name_text)).setText(GameActivity.networkGame.getRequestGame().bp);
            // Out-of-range flag indices fall back to the first flag
            int flagCount = networkGameReceiver.activity.getResources().getStringArray(R.array.flagsIndex).length;
            // When the local player is black, the opponent's flag goes on the white panel and the
            // local flag on the black one; the else branch swaps them. With five flags, network
            // index 3 and local index 7, white shows flags[3] and black falls back to flags[0].
            if (GameActivity.networkGame.isLocalPlayerBlack()) {
                int networkFlagIndex = GameActivity.networkGame.getNetworkFlagIndex();
                int localFlagIndex = GameActivity.networkGame.getLocalFlagIndex();
                if (networkFlagIndex < 0 || networkFlagIndex >= flagCount) {
                    networkFlagIndex = 0;
                }
                if (localFlagIndex < 0 || localFlagIndex >= flagCount) {
                    localFlagIndex = 0;
                }
                ((TextView) networkGameReceiver.activity.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).setText(networkGameReceiver.activity.getResources().getStringArray(R.array.flagsIndex)[networkFlagIndex]);
                ((TextView) networkGameReceiver.activity.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).setText(networkGameReceiver.activity.getResources().getStringArray(R.array.flagsIndex)[localFlagIndex]);
            } else {
                int networkFlagIndex2 = GameActivity.networkGame.getNetworkFlagIndex();
                int localFlagIndex2 = GameActivity.networkGame.getLocalFlagIndex();
                if (networkFlagIndex2 < 0 || networkFlagIndex2 >= flagCount) {
                    networkFlagIndex2 = 0;
                }
                if (localFlagIndex2 < 0 || localFlagIndex2 >= flagCount) {
                    localFlagIndex2 = 0;
                }
                ((TextView) networkGameReceiver.activity.mWhitePlayerDetails.findViewById(R.id.player_details_flag_index)).setText(networkGameReceiver.activity.getResources().getStringArray(R.array.flagsIndex)[localFlagIndex2]);
                ((TextView) networkGameReceiver.activity.mBlackPlayerDetails.findViewById(R.id.player_details_flag_index)).setText(networkGameReceiver.activity.getResources().getStringArray(R.array.flagsIndex)[networkFlagIndex2]);
            }
            // The accept goes out as a local broadcast on ACTION.PLAYER.IO.MSG, so only receivers
            // in this process registered for that action see it.
            Intent intent = new Intent("ACTION.PLAYER.IO.MSG");
            intent.putExtra("CommandKey", "AcceptGame");
            intent.putExtra("LocalUserSelectedBlackKey", this.localPlayerBlack);
            String opponentId;
            // The opponent is whichever colour the local player does not hold, so a black local
            // player reports the white name and id.
            if (GameActivity.networkGame.isLocalPlayerBlack()) {
                intent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().wp);
                opponentId = GameActivity.networkGame.getRequestGame().wpId;
            } else {
                intent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().bp);
                opponentId = GameActivity.networkGame.getRequestGame().bpId;
            }
            // Ids are kept as strings in RequestGame, and parseInt turns "42" into 42. A
            // non-numeric or null id throws NumberFormatException out of invoke after the panels
            // are updated but before the broadcast is sent.
            intent.putExtra("OpponentPlayerIdKey", Integer.parseInt(opponentId));
            LocalBroadcastManager.getInstance(networkGameReceiver.activity.getBaseContext()).sendBroadcast(intent);
            // The give-up item is touched only when it exists: UiAction(4) is posted to the UI
            // thread, and then the item is made visible.
            if (networkGameReceiver.activity.giveUpAction != null) {
                Log.d(GameActivity.TAG, "!GIVE UP NOT NULL");
                networkGameReceiver.activity.runOnUiThread(new UiAction(4));
                networkGameReceiver.activity.giveUpAction.setVisible(true);
            }
            // The local player's colour gets type 4 and the other colour gets type 1; a white local
            // player sees the check on the black panel.
            if (networkGameReceiver.activity.gameManager != null) {
                if (GameActivity.networkGame.isLocalPlayerBlack()) {
                    networkGameReceiver.activity.gameManager.whitePlayerType = 1;
                    networkGameReceiver.activity.gameManager.blackPlayerType = 4;
                } else {
                    networkGameReceiver.activity.gameManager.whitePlayerType = 4;
                    networkGameReceiver.activity.gameManager.blackPlayerType = 1;
                    networkGameReceiver.activity.mBlackPlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.VISIBLE);
                    networkGameReceiver.activity.mWhitePlayerDetails.findViewById(R.id.activeCheckedBtn).setVisibility(View.INVISIBLE);
                }
            }
            networkGameReceiver.activity.speechEngineToSay();
        }
        return null;
    }
}
