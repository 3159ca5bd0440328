/*
 * A zero-argument Kotlin lambda that holds no state, so one shared INSTANCE can serve every
 * caller.
 */
package app.chess.callbacks;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class ConstantFalseFunction extends Lambda implements Function0 {

    /**
     * Shared instance with arity 0; invoke() always returns Boolean.FALSE.
     */
    public static final ConstantFalseFunction INSTANCE = new ConstantFalseFunction(0);

    /**
     * arity goes to Lambda; INSTANCE passes 0, which matches Function0.
     */
    public ConstantFalseFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object invoke() {
        return Boolean.FALSE;
    }
}
