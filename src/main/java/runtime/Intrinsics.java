package runtime;

/**
 * Stands for kotlin.jvm.internal.Intrinsics, called here with the name first and the value second
 * (the real class takes the value first).
 */
public final class Intrinsics {
    private Intrinsics() {
    }

    public static void checkNotNull(Object value) {
        if (value == null) throw new NullPointerException();
    }

    public static void checkNotNull(String name, Object value) {
        if (value == null) throw new NullPointerException(name);
    }

    public static void checkNotNullParameter(String name, Object value) {
        if (value == null) throw new NullPointerException("Parameter specified as non-null is null: " + name);
    }

    public static void checkNotNullExpressionValue(String expression, Object value) {
        if (value == null) throw new NullPointerException(expression + " must not be null");
    }

    public static void checkExpressionValueIsNotNull(String expression, Object value) {
        checkNotNullExpressionValue(expression, value);
    }

    public static void throwUninitializedPropertyAccessException(String name) {
        kotlin.jvm.internal.Intrinsics.throwUninitializedPropertyAccessException(name);
    }
}
