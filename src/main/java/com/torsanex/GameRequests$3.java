/*
 * Callback for refreshing game requests. On success it stores the returned play codes in the
 * shared PlayCodes instance, creating that instance first if none exists, and replaces any codes
 * held before.
 */
package com.torsanex;

class GameRequests$3 extends Callback<TorsaNexChannelGenerated.GameRequestsRefreshOutput> {
    @Override
    final public void onSuccess(Object result) {
        TorsaNexChannelGenerated.GameRequestsRefreshOutput gameRequestsFetchOutput = (TorsaNexChannelGenerated.GameRequestsRefreshOutput) result;
        if (PlayCodes.instance == null)
            PlayCodes.instance = new PlayCodes();
        PlayCodes.instance.codes = gameRequestsFetchOutput.playCodes;
        throw null;
    }        

    @Override
    final public void onError(TorsaNexError error) {         
        throw null;
    }
}
