package com.torsanex;

class OneScoreLoadCallback extends Callback<TorsaNexChannelGenerated.OneScoreLoadOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreLoadOutput oneScoreLoadOutput) {
        throw new NullPointerException();
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
        throw new NullPointerException();
    }
}
