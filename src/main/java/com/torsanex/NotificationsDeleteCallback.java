package com.torsanex;

class NotificationsDeleteCallback extends Callback<TorsaNexChannelGenerated.NotificationsDeleteEndpointsOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsDeleteEndpointsOutput notificationsDeleteEndpointsOutput) {
        String value = notificationsDeleteEndpointsOutput.a;
        throw new NullPointerException();
    }

    /**
     * Errors stop here and nothing further is notified.
     */
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
