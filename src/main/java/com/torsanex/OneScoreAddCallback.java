/*
 * On success wraps the add output's a field in a OneScore.OneScoreValue and passes it to the
 * callback field, which must be set first; onError is empty.
 */
package com.torsanex;

class OneScoreAddCallback extends Callback<TorsaNexChannelGenerated.OneScoreAddOutput> {
    Callback<OneScore.OneScoreValue> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreAddOutput oneScoreAddOutput) {
        callback.onSuccess(new OneScore.OneScoreValue(oneScoreAddOutput.a));
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
