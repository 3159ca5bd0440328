package app.functions;

/**
 * kotlin.jvm.functions.Function0 under the name the shop code uses (invoke); one type with L3.a_2.
 */
public interface Producer<R> extends L3.a_2<R> {

    @Override
    R invoke();

    @Override
    default R a() {
        return invoke();
    }
}
