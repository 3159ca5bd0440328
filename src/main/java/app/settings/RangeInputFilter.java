package app.settings;

import android.text.InputFilter;
import android.text.Spanned;

/**
 * Accepts an edit only if the resulting number parses and lies in 0..7200000. Otherwise the typed
 * characters are dropped.
 */
public final class RangeInputFilter implements InputFilter {
    public final int minValue = Integer.parseInt("0");
    public final int maxValue = Integer.parseInt("7200000");

    @Override
    public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
        try {
            // The candidate is the text the edit leaves: the typed text put in place of
            // dest[dstart, dend), e.g. "72" with "0" typed at the end gives 720. Non-numeric or
            // int-overflowing text throws and is rejected.
            int input = Integer.parseInt(dest.subSequence(0, dstart).toString() + source.subSequence(start, end) + dest.subSequence(dend, dest.length()));
            if (isInRange(minValue, maxValue, input)) {
                return null;
            }
        } catch (NumberFormatException ignored) {
        }
        // Returning an empty string rejects the typed characters; returning null keeps them.
        return "";
    }

    private boolean isInRange(int min, int max, int value) {
        // The bounds may be given in either order.
        return max > min ? value >= min && value <= max : value >= max && value <= min;
    }
}
