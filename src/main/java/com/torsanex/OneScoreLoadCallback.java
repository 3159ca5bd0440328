/*
 * Passes a one-score load output to the callback field unchanged and forwards errors too; the
 * field must be set before either handler runs.
 */
package com.torsanex;

class OneScoreLoadCallback extends Callback<TorsaNexChannelGenerated.OneScoreLoadOutput> {
    Callback<TorsaNexChannelGenerated.OneScoreLoadOutput> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.OneScoreLoadOutput oneScoreLoadOutput) {
        callback.onSuccess(oneScoreLoadOutput);
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
        callback.onError(torsaNexError);
    }
}
