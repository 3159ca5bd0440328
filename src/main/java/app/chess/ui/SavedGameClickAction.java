/*
 * Zero-argument action that opens a WatchDialogFragment for the saved game at the stored position,
 * shown on the owning adapter's fragment under the tag SavedGameDialog. When the adapter has no
 * fragment it does nothing; either way it returns Unit.INSTANCE.
 */
package app.chess.ui;

import app.dialog.WatchDialogFragment;
import app.game.GameConfigHolder;
import kotlin.Unit;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class SavedGameClickAction extends Lambda implements Function0 {
    public final GameHistoryAdapter owner;
    public final int position;
    public SavedGameClickAction(final GameHistoryAdapter owner, final int position) {
        super(0);
        this.owner = owner;
        this.position = position;
    }
    @Override
    public final Object invoke() {
        if (owner.fragment != null) {
            final GameConfigHolder gameConfigHolder = owner.games.get(position);
            WatchDialogFragment watchFragment = new WatchDialogFragment(gameConfigHolder);
            watchFragment.show(owner.fragment, "SavedGameDialog");
        }
        return Unit.INSTANCE;
    }
}
