/*
 * Unwraps a notifications toggle-endpoints reply: on success its a string goes to the callback
 * field, which must be set first; onError has an empty body.
 */
package com.torsanex;

class NotificationsToggleCallback extends Callback<TorsaNexChannelGenerated.NotificationsToggleEndpointsOutput> {
    Callback<String> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsToggleEndpointsOutput notificationsToggleEndpointsOutput) {
        String value = notificationsToggleEndpointsOutput.a;
        callback.onSuccess(value);
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
