package L3;

/**
 * kotlin.jvm.functions.Function0 under the name the code calls: a() is invoke().
 */
public interface a_2<R> extends kotlin.jvm.functions.Function0<R>, A3.a_2<R> {

    R a();

    @Override
    default R invoke() {
        return a();
    }
}
