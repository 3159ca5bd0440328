/*
 * Click handler for one player row. On click it reads the opponent's name and id from the
 * adapter's list entry at the stored position, taking the name from the entry's value cast to
 * OPInfo and the id from its key. It then passes a RequestGameAction carrying them and the flag
 * index to ViewUtils.post with the row's layout.
 */
package app.chess.ui;

import android.view.View;

import com.game.hands.h5_chess.multiplayerio.OPInfo;

import app.reflect.ViewUtils;

public final class PlayerClickListener implements View.OnClickListener
{
    public final OnlinePlayerAdapter adapter;
    public final int position;
    public final PlayerRowHolder holder;
    public final int flagIndex;

    public PlayerClickListener(OnlinePlayerAdapter adapter, int position, PlayerRowHolder holder, int flagIndex) {
        this.adapter = adapter;
        this.position = position;
        this.holder = holder;
        this.flagIndex = flagIndex;
    }

    @Override
    public final void onClick(View view) {
        final String opponentPlayerName = ((OPInfo) adapter.list.get(position).getValue()).getName();
        final int opponentPlayerId = adapter.list.get(position).getKey();
        ViewUtils.post(holder.layout, new RequestGameAction(adapter, position, opponentPlayerName, opponentPlayerId, flagIndex));
    }
}
