package app.chess.callbacks;

import kotlin.Function;
import kotlin.jvm.internal.FunctionAdapter;

/**
 * getFunctionDelegate() always gives the shared ConstantFalseFunction. equals is true only for another
 * LazyValue whose getFunctionDelegate() equals that instance, and hashCode matches it.
 */
public final class LazyValue implements FunctionAdapter {
    @Override
    public final Function getFunctionDelegate() {
        return ConstantFalseFunction.INSTANCE;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isSameType = o instanceof LazyValue;
        boolean result = false;
        if (isSameType && o instanceof FunctionAdapter) {
            Function delegate = ((FunctionAdapter) o).getFunctionDelegate();
            result = ConstantFalseFunction.INSTANCE.equals(delegate);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return ConstantFalseFunction.INSTANCE.hashCode();
    }
}
