/*
 * Singleton ChainHandler with no instance state. Loading the class builds one nested U_2 value
 * over FieldTag and gives it to U_2.E. handle passes the event to U_2.D and casts chain to
 * WaitingResponseListener.
 */
package app.chess.state;

import a3.ChainHandler;
import a3.WaitingResponseListener;
import com.google.android.gms.internal.play_billing.U_2;

public final class ChainOneHandler implements ChainHandler {
    public static final ChainOneHandler INSTANCE = new ChainOneHandler();

    // Field properties tagged 1 to 3.
    static {
        Class<FieldTag> firstTag = FieldTag.class;
        Class<FieldTag> secondTag = FieldTag.class;
        // Inside out: PropertyHolder(1) is wrapped first, then U_2.z takes 2 and then 3.
        U_2.E(U_2.w(FieldTag.class,
                U_2.z(U_2.w(secondTag,
                U_2.z(U_2.w(firstTag,
                new PropertyHolder(1)), 2)), 3)));
    }

    @Override
    public final void handle(Object event, Object chain) {
        U_2.D(event);
        WaitingResponseListener listener = (WaitingResponseListener) chain;
        throw null;
    }
}
