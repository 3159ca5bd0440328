/*
 * Pairs a BroadcastReceiver with the IntentFilter it listens on, plus a public registered flag.
 * The flag starts false and nothing here changes it. toString prints both parts for logging.
 */
package app.receiver;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;

public final class ReceiverRegistration {
    public final IntentFilter filter;

    public boolean registered;
    public final BroadcastReceiver receiver;

    public ReceiverRegistration(BroadcastReceiver receiver, IntentFilter intentFilter) {
        this.filter = intentFilter;
        this.receiver = receiver;
    }

    @Override
    public final String toString() {
        return "Receiver{" + receiver + " filter=" + filter + "}";
    }
}
