package A3;

/**
 * kotlin.Unit under the name the code calls: the one value a block returns when it has no result.
 */
public final class j_2 {

    public static final j_2 a = new j_2();

    private j_2() {
    }

    @Override
    public String toString() {
        return "kotlin.Unit";
    }
}
