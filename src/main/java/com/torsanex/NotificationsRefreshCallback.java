package com.torsanex;

class NotificationsRefreshCallback extends Callback<TorsaNexChannelGenerated.NotificationsRefreshOutput> {
    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsRefreshOutput notificationsRefreshOutput) {
        String value = notificationsRefreshOutput.a;
        throw new NullPointerException();
    }

    @Override
    public final void onError(TorsaNexError torsaNexError) {
        throw new NullPointerException();
    }
}
