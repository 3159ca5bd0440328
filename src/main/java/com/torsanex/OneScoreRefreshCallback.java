/*
 * On success wraps the refresh output's a field in a OneScore.OneScoreValue and passes it to the
 * callback field, which must be set first; onError is empty.
 */
package com.torsanex;

class OneScoreRefreshCallback extends Callback<TorsaNexChannelGenerated.OneScoreRefreshOutput> {
    Callback<OneScore.OneScoreValue> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreRefreshOutput oneScoreRefreshOutput) {
        callback.onSuccess(new OneScore.OneScoreValue(oneScoreRefreshOutput.a));
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
