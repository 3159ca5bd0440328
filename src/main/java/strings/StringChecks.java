package strings;

/** Stands for kotlin.text.StringsKt.isBlank. */
public final class StringChecks {
    private StringChecks() {
    }

    public static boolean isBlank(String text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
