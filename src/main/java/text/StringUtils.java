package text;

/** Stands for kotlin.text.StringsKt's isBlank, under the name the code calls. */
public final class StringUtils {
    private StringUtils() {
    }

    public static boolean isBlank(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
