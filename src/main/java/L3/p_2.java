package L3;

/**
 * kotlin.jvm.functions.Function2 under the name the code calls: g(p1, p2) is invoke(p1, p2).
 */
public interface p_2 extends kotlin.jvm.functions.Function2<Object, Object, Object> {

    Object g(Object p1, Object p2);

    @Override
    default Object invoke(Object p1, Object p2) {
        return g(p1, p2);
    }
}
