package p2;

/**
 * kotlin.ResultKt under the name the code calls: b is throwOnFailure.
 */
public final class n_2 {

    private n_2() {
    }

    public static void b(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
    }
}
