package T3;

/** kotlin.text.StringsKt under the name the code calls: d(text) is isBlank(text). */
public final class g_2 {
    private g_2() {
    }

    public static boolean d(CharSequence text) {
        return kotlin.text.StringsKt.isBlank(text);
    }
}
