package functions;

/** Stands for kotlin.jvm.functions.Function0. */
public interface Producer extends kotlin.jvm.functions.Function0<Object> {

    /** The name some callers use for invoke(). */
    default Object produce() {
        return invoke();
    }
}
