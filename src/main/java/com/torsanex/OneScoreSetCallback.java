/*
 * On success wraps the set output's a field in a OneScore.OneScoreValue and passes it to the
 * callback field, which must be set first; onError is empty.
 */
package com.torsanex;

class OneScoreSetCallback extends Callback<TorsaNexChannelGenerated.OneScoreSetOutput> {
    Callback<OneScore.OneScoreValue> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreSetOutput oneScoreSetOutput) {
        callback.onSuccess(new OneScore.OneScoreValue(oneScoreSetOutput.a));
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
