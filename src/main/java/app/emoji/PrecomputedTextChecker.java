/*
 * Tells whether a char sequence is a PrecomputedText; null gives false.
 */
package app.emoji;

import android.text.PrecomputedText;

import text.TextChecker;

public final class PrecomputedTextChecker extends TextChecker {
    @Override
    public final boolean isPrecomputed(CharSequence cs) {
        return cs instanceof PrecomputedText;
    }
}
