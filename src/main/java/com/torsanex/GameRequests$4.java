/*
 * Callback for deleting game requests. onSuccess casts the result to GameRequestsDeleteOutput and
 * reads its requests list into a local variable.
 */
package com.torsanex;

import java.util.ArrayList;

class GameRequests$4 extends Callback<TorsaNexChannelGenerated.GameRequestsDeleteOutput> {
    @Override
    final public void onSuccess(Object result) {
        TorsaNexChannelGenerated.GameRequestsDeleteOutput gameRequestsDeleteOutput = (TorsaNexChannelGenerated.GameRequestsDeleteOutput) result;
        ArrayList PlaySecures = gameRequestsDeleteOutput.requests;                
        throw null;
    }        

    @Override
    final public void onError(TorsaNexError error) {
        throw null;
    }            
}
