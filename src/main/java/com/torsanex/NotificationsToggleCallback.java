package com.torsanex;

class NotificationsToggleCallback extends Callback<TorsaNexChannelGenerated.NotificationsToggleEndpointsOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsToggleEndpointsOutput notificationsToggleEndpointsOutput) {
        String value = notificationsToggleEndpointsOutput.a;
        throw new NullPointerException();
    }

    /**
     * Errors stop here and nothing further is notified.
     */
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
