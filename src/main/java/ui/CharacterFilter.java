/*
 * Filters text as it is typed, deciding for each inserted range whether to keep it as is, replace
 * it or drop it. Under the InputFilter contract, returning null keeps the insertion as typed,
 * returning an empty string drops it, and any other value replaces it.
 */
package ui;

import android.text.InputFilter;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;

// Variant 0 keeps letters, digits and spaces and rejects input holding surrogate or symbol characters;
// other variants reject anything that is not a surrogate or symbol character.
public final class CharacterFilter implements InputFilter {
    public final int variant;

    public CharacterFilter(int variant) {
        this.variant = variant;

    }

    @Override
    public final CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        switch (variant) {
            case 0:
                // Example for variant 0: inserting "a!b" keeps a and b, drops the "!", sets
                // allValid to false and returns "ab". Inserting "ab" returns null, so it goes in
                // unchanged.
                StringBuilder sb = new StringBuilder(end - start);
                boolean allValid = true;
                for (int i = start; i < end; i++) {
                    int type = Character.getType(source.charAt(i));
                    // One surrogate or symbol character rejects the whole insertion by returning "".
                    if (type == Character.SURROGATE || type == Character.OTHER_SYMBOL) {
                        return "";
                    }


                    char c = source.charAt(i);

                    if (Character.isLetterOrDigit(c) || Character.isSpaceChar(c)) {
                        sb.append(c);
                    } else {
                        allValid = false;
                    }

                }
                if (allValid) {
                    return null;
                }
                // When the source carries spans, they are copied onto the filtered text so the
                // replacement keeps them.
                if (source instanceof Spanned) {
                    SpannableString spannableString = new SpannableString(sb);
                    TextUtils.copySpansFrom((Spanned) source, start, sb.length(), null, spannableString, 0);
                    return spannableString;
                }
                return sb;
            default:
                StringBuilder sb3 = new StringBuilder(end - start);
                // Example for other variants: "ab" returns "" at its first character. A range made
                // only of symbol or surrogate characters returns null and is accepted.
                for (int i2 = start; i2 < end; i2++) {
                    int type2 = Character.getType(source.charAt(i2));
                    if (type2 != Character.SURROGATE && type2 != Character.OTHER_SYMBOL) {
                        return "";
                    }
                    source.charAt(i2);
                }
                return null;
        }
    }
}
