/*
 * Adapts a notifications-refresh reply to a String callback: success passes the output's a field
 * on and errors are forwarded unchanged; callback must be set beforehand.
 */
package com.torsanex;

class NotificationsRefreshCallback extends Callback<TorsaNexChannelGenerated.NotificationsRefreshOutput> {
    Callback<String> callback;

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsRefreshOutput notificationsRefreshOutput) {
        String value = notificationsRefreshOutput.a;
        callback.onSuccess(value);
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
        callback.onError(torsaNexError);
    }
}
