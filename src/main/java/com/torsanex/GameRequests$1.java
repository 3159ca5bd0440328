/*
 * Callback for the result of sending game requests. onSuccess casts the result to
 * GameRequestsSendOutput.
 */
package com.torsanex;

class GameRequests$1 extends Callback<TorsaNexChannelGenerated.GameRequestsSendOutput> {
    @Override
    final public void onSuccess(Object result) {        
        TorsaNexChannelGenerated.GameRequestsSendOutput gameRequestsSendOutput = (TorsaNexChannelGenerated.GameRequestsSendOutput) result;
        throw null;
    }        

    @Override
    final public void onError(TorsaNexError error) {                
        throw null;
    } 
}
