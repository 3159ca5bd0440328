package com.torsanex;

class OneScoreRefreshCallback extends Callback<TorsaNexChannelGenerated.OneScoreRefreshOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreRefreshOutput oneScoreRefreshOutput) {
        new OneScore.OneScoreValue(oneScoreRefreshOutput.a);
        throw new NullPointerException();
    }

    /**
     * Errors stop here and nothing further is notified.
     */
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
