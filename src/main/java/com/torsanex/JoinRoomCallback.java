/*
 * Callback typed for the join-room output, overriding both the success handler and the error
 * handler.
 */
package com.torsanex;

class JoinRoomCallback extends Callback<TorsaNexChannelGenerated.JoinRoomOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.JoinRoomOutput joinRoomOutput) {
        throw new NullPointerException();
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
