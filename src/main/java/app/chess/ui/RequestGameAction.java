/*
 * Zero-argument action run after a player row is tapped. If the entry at the stored position is
 * the current user, it only shows a toast with their rank. Otherwise it packs a RequestGame
 * command, the opponent's name and id, and the flag index into an intent. It shows a
 * GamePlayerTypeFragment built from that intent through the owner's support fragment manager, then
 * dismisses the adapter's dialog fragment. The name and id were captured by the caller, while the
 * self check rereads the list when the action runs.
 */
package app.chess.ui;

import android.content.Intent;
import android.widget.Toast;

import com.game.hands.h5_chess.multiplayerio.GamePlayerTypeFragment;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class RequestGameAction extends Lambda implements Function0 {
    public final OnlinePlayerAdapter adapter;
    public final int position;
    public final String opponentPlayerName;
    public final int opponentPlayerId;
    public final int flagIndex;
    public RequestGameAction(final OnlinePlayerAdapter adapter, final int position, final String opponentPlayerName, final int opponentPlayerId, final int flagIndex) {
        super(0);
        this.adapter = adapter;
        this.position = position;
        this.opponentPlayerName = opponentPlayerName;
        this.opponentPlayerId = opponentPlayerId;
        this.flagIndex = flagIndex;
    }
    @Override
    public final Object invoke() {
        if (adapter.list.get(position).getValue().isTheMe()) {
            // Rank is the 1-based list position, so position 2 in a list of 5 reads "3 out of 5".
            Toast.makeText(adapter.context,
                "This is you. Your rank: " + (position + 1) + " out of " + adapter.list.size() + " players currently.",
                Toast.LENGTH_LONG)
                .show();
        }
        else {
            Intent intent = new Intent("ACTION.PLAYER.IO.MSG");
            intent.putExtra("CommandKey", "RequestGame");
            intent.putExtra("OpponentPlayerNameKey", this.opponentPlayerName);
            intent.putExtra("OpponentPlayerIdKey", this.opponentPlayerId);
            intent.putExtra("OpponentFlagIndexKey", this.flagIndex);
            GamePlayerTypeFragment.Companion
                .newInstance(6, intent)
                .show(adapter.getOwner().getSupportFragmentManager(), "OnlinePlayersListAdapter");
            adapter.getDialogFragment().dismiss();
        }
        return Unit.INSTANCE;
    }
}
