/*
 * Callback for writing an error report. onSuccess only casts the result to WriteErrorOutput, and
 * onError prints the error text to standard output.
 */
package com.torsanex;

class ErrorLog$1 extends Callback<TorsaNexChannelGenerated.WriteErrorOutput> {
    @Override
    final public void onSuccess(Object result) {
        TorsaNexChannelGenerated.WriteErrorOutput writeErrorOutput = (TorsaNexChannelGenerated.WriteErrorOutput) result;
    }        

    @Override
    final public void onError(TorsaNexError error) {
        System.out.println((new StringBuilder("Unable to write error to Player.IO: ")).append(error.toString()).toString());
    } 
}
