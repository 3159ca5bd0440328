package com.torsanex;

class NotificationsRegisterCallback extends Callback<TorsaNexChannelGenerated.NotificationsRegisterEndpointsOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsRegisterEndpointsOutput notificationsRegisterEndpointsOutput) {
        String value = notificationsRegisterEndpointsOutput.a;
        throw new NullPointerException();
    }

    /**
     * Errors stop here and nothing further is notified.
     */
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }
}
