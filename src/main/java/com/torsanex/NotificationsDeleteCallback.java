/*
 * Unwraps a notifications delete-endpoints reply: on success its a string goes to the callback
 * field, which must be set first; onError has an empty body.
 */
package com.torsanex;

class NotificationsDeleteCallback extends Callback<TorsaNexChannelGenerated.NotificationsDeleteEndpointsOutput> {
    Callback<String> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsDeleteEndpointsOutput notificationsDeleteEndpointsOutput) {
        String value = notificationsDeleteEndpointsOutput.a;
        callback.onSuccess(value);
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
