package checks;

/** Stands for kotlin.jvm.internal.Intrinsics' null checks, called here with the name first and the value second. */
public final class NullChecks {
    private NullChecks() {
    }

    public static void checkExpression(String expression, Object value) {
        runtime.NullChecks.checkExpressionNotNull(expression, value);
    }

    public static void checkParameter(String name, Object value) {
        runtime.NullChecks.checkParameterNotNull(name, value);
    }
}
