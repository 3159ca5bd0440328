package com.torsanex;

public class OneScore {
    public static class OneScoreValue {
        public OneScoreValue(TorsaNexChannelGenerated.OneScoreValue oneScoreValue) {
            int value = oneScoreValue.b;
        }
    }
}
