/*
 * Pairs a dispatcher, given as a KClassRef and stored directly, with Board.DEFAULT as its fixed
 * scope.
 */
package app.holder;

import app.board.Board;
import app.scope.Scope;
import app.types.Dispatcher;
import app.util.KClassRef;

public final class DispatcherHolder {
    public final Dispatcher dispatcher;
    public final Scope scope;
    public DispatcherHolder(KClassRef dispatcher) {
        scope = Board.DEFAULT;
        this.dispatcher = dispatcher;
    }
}
