package M3;

/**
 * kotlin.jvm.internal.Intrinsics under the second name the code imports: the same checks as g_2 (name first, then the value).
 */
public final class Intrinsics {

    private Intrinsics() {
    }

    public static void e(String expression, Object value) {
        g_2.e(expression, value);
    }

    public static void f(String name, Object value) {
        g_2.f(name, value);
    }

    public static void i(String property) {
        g_2.i(property);
    }
}
