package app.chess.callbacks;

/**
 * a() always gives the shared ConstantFalseFunction. equals is true only for another LazyValue
 * whose a() equals that instance, and hashCode matches it.
 */
public final class LazyValue implements M3.e_2 {
    @Override
    public final A3.a_2 a() {
        return ConstantFalseFunction.INSTANCE;
    }

    @Override
    public final boolean equals(Object o) {
        boolean isSameType = o instanceof LazyValue;
        boolean result = false;
        if (isSameType && o instanceof M3.e_2) {
            A3.a_2 delegate = ((M3.e_2) o).a();
            result = ConstantFalseFunction.INSTANCE.equals(delegate);
        }
        return result;
    }

    @Override
    public final int hashCode() {
        return ConstantFalseFunction.INSTANCE.hashCode();
    }
}
