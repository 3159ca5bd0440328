/*
 * No-op Function0 for the waiting dialog: kind is stored but never read, and invoke only returns
 * Unit.INSTANCE, which the Kotlin caller expects as its result.
 */
package app.chess.callbacks;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

/**
 * The callback handed to WaitingForResponseDialog (kind 4); the dialog's cancel button does its own work, so
 * this does nothing.
 */
public final class WaitingResponseListener implements Function0<Object> {
    public final int kind;

    public WaitingResponseListener(int kind) {
        this.kind = kind;
    }

    @Override
    public Object invoke() {
        return Unit.INSTANCE;
    }
}
