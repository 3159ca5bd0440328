/*
 * Callback for a notifications-send reply; both of its handlers have empty bodies, so neither
 * outcome is passed on.
 */
package com.torsanex;

class NotificationsSendCallback extends Callback<TorsaNexChannelGenerated.NotificationsSendOutput> {
    @Override
    public final void onError(TorsaNexError torsaNexError) {
    }

    @Override
    public final void onSuccess(TorsaNexChannelGenerated.NotificationsSendOutput notificationsSendOutput) {
    }
}
