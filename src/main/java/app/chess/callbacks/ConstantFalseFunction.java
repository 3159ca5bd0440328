package app.chess.callbacks;

public final class ConstantFalseFunction extends M3.h implements L3.a_2 {

    /**
     * Shared instance with arity 0; a() always returns Boolean.FALSE.
     */
    public static final ConstantFalseFunction INSTANCE = new ConstantFalseFunction(0);

    public ConstantFalseFunction(int arity) {
        super(arity);
    }

    @Override
    public final Object a() {
        return Boolean.FALSE;
    }
}
