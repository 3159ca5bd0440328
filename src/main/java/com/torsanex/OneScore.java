/*
 * Holds a one-score result as the int value, copied from the generated value's b field on
 * construction.
 */
package com.torsanex;

public class OneScore {
    public static class OneScoreValue {
        public final int value;

        public OneScoreValue(TorsaNexChannelGenerated.OneScoreValue oneScoreValue) {
            this.value = oneScoreValue.b;
        }
    }
}
