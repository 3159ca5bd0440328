package com.torsanex;

class OneScoreSetCallback extends Callback<TorsaNexChannelGenerated.OneScoreSetOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreSetOutput oneScoreSetOutput) {
        new OneScore.OneScoreValue(oneScoreSetOutput.a);
        throw new NullPointerException();
    }

    /**
     * Errors stop here and nothing further is notified.
     */
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
