package com.torsanex;

class OneScoreAddCallback extends Callback<TorsaNexChannelGenerated.OneScoreAddOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreAddOutput oneScoreAddOutput) {
        new OneScore.OneScoreValue(oneScoreAddOutput.a);
        throw new NullPointerException();
    }

    /**
     * Errors stop here and nothing further is notified.
     */
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
