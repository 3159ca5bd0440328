/*
 * Unwraps a notifications register-endpoints reply: on success its a string goes to the callback
 * field, which must be set first; onError has an empty body.
 */
package com.torsanex;

class NotificationsRegisterCallback extends Callback<TorsaNexChannelGenerated.NotificationsRegisterEndpointsOutput> {
    Callback<String> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsRegisterEndpointsOutput notificationsRegisterEndpointsOutput) {
        String value = notificationsRegisterEndpointsOutput.a;
        callback.onSuccess(value);
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
