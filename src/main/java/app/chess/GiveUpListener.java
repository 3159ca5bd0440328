/*
 * Dialog button handler that ends the current game screen, first announcing a resignation when
 * built with giveUp true. In that case it sends a local broadcast with a GiveUp command, the local
 * player's colour, and the opponent's name and numeric id, then finishes the activity. The
 * opponent is read from the side of the game request opposite the local player.
 */
package app.chess;

import android.app.Activity;
import android.content.DialogInterface;
import android.content.Intent;

import androidx.localbroadcastmanager.content.LocalBroadcastManager;

import com.game.hands.h5_chess.GameActivity;

public final class GiveUpListener implements DialogInterface.OnClickListener {
    public final boolean giveUp;
    public final Activity activity;

    public GiveUpListener(Activity activity, boolean giveUp) {
        this.giveUp = giveUp;
        this.activity = activity;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        String opponentId;
        if (giveUp) {
            Intent intent = new Intent("ACTION.PLAYER.IO.MSG");
            intent.putExtra("CommandKey", "GiveUp");
            intent.putExtra("LocalUserSelectedBlackKey", GameActivity.networkGame.isLocalPlayerBlack());
            // A black local player's opponent is the request's white player, and a white local
            // player's opponent is the black one.
            if (GameActivity.networkGame.isLocalPlayerBlack()) {
                intent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().wp);
                opponentId = GameActivity.networkGame.getRequestGame().wpId;
            } else {
                intent.putExtra("OpponentPlayerNameKey", GameActivity.networkGame.getRequestGame().bp);
                opponentId = GameActivity.networkGame.getRequestGame().bpId;
            }
            // The id is stored as text, so parseInt throws NumberFormatException on non-numeric
            // text, and then neither the broadcast nor finish runs.
            intent.putExtra("OpponentPlayerIdKey", Integer.parseInt(opponentId));
            LocalBroadcastManager.getInstance(activity).sendBroadcast(intent);
        }
        // This also runs when giveUp is false, so the dialog closes the activity either way.
        activity.finish();
    }
}
