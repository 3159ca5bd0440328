/*
 * A click listener shared by two RecyclerView adapters, with kind choosing the adapter type. For
 * kind 0 it reads the ShopItem at position from the ItemAdapter's list and gives its function,
 * together with the clicked view, to ViewUtils.handleClick. For any other kind it wraps the
 * GameHistoryAdapter and position in a SavedGameClickAction and passes that instead.
 */
package app.shop;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;

import app.chess.ui.GameHistoryAdapter;
import app.chess.ui.ItemAdapter;
import app.chess.ui.SavedGameClickAction;
import app.reflect.ViewUtils;
import kotlin.jvm.internal.Intrinsics;

public final class ShopItemClickListener implements View.OnClickListener {

    public final int kind;

    public final RecyclerView.Adapter owner;
    /**
     * Fixed when the listener is created; it is used at click time without being re-read from the
     * adapter.
     */
    public final int position;

    public ShopItemClickListener(RecyclerView.Adapter owner, int position, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.position = position;
    }

    @Override
    public final void onClick(View it) {
        // kind 0 serves the shop item list, any other kind the saved game list
        switch (this.kind) {
            case 0: {
                ItemAdapter itemAdapter = (ItemAdapter) this.owner;
                Intrinsics.checkNotNullParameter(itemAdapter, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                // The item is looked up on every click, so a function reassigned after binding is
                // the one that runs; a position past the end of the list throws
                // IndexOutOfBoundsException.
                ViewUtils.handleClick(it, ((ShopItem) ((ArrayList) itemAdapter.getMList()).get(this.position)).function);
                return;
            }
            default: {
                GameHistoryAdapter historyAdapter = (GameHistoryAdapter) this.owner;
                Intrinsics.checkNotNullParameter(historyAdapter, "this$0");
                Intrinsics.checkNotNullExpressionValue(it, "it");
                ViewUtils.handleClick(it, new SavedGameClickAction(historyAdapter, this.position));
                return;
            }
        }
    }
}
