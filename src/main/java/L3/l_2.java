package L3;

/**
 * kotlin.jvm.functions.Function1 under the name the code calls: h(p1) is invoke(p1).
 */
public interface l_2<P1, R> extends kotlin.jvm.functions.Function1<P1, R> {

    R h(P1 p1);

    @Override
    default R invoke(P1 p1) {
        return h(p1);
    }
}
