package app.settings;

import kotlin.jvm.functions.Function0;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;

/**
 * Both indexes return the unit value and do nothing else. The first constructor argument goes to
 * Lambda.
 */
public final class EmptyAction extends Lambda implements Function0 {
    public static final EmptyAction DEFAULT_ACTION = new EmptyAction(0, 0);
    public static final EmptyAction ALT_ACTION = new EmptyAction(0, 1);
    public final int kind;

    public EmptyAction(int arity, int index) {
        super(arity);
        kind = index;
    }

    @Override
    public final Object invoke() {
        switch (kind) {
            case 0:
                return Unit.INSTANCE;
            default:
                return Unit.INSTANCE;
        }
    }
}
