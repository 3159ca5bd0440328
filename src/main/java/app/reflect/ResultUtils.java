package app.reflect;

/**
 * kotlin.ResultKt under the name the shop code uses.
 */
public final class ResultUtils {

    private ResultUtils() {
    }

    public static void throwOnFailure(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
