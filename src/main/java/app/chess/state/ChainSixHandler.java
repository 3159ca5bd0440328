/*
 * Singleton ChainHandler with no instance state. The static block nests U_2.w and U_2.z calls over
 * FieldTag five levels deep and passes the result to U_2.E when the class loads. handle passes the
 * event to U_2.D and casts chain to WaitingResponseListener.
 */
package app.chess.state;

import a3.ChainHandler;
import a3.WaitingResponseListener;
import com.google.android.gms.internal.play_billing.U_2;

public final class ChainSixHandler implements ChainHandler {
    public static final ChainSixHandler INSTANCE = new ChainSixHandler();

    // Field properties tagged 1 to 6.
    static {
        Class<FieldTag> firstTag = FieldTag.class;
        Class<FieldTag> secondTag = FieldTag.class;
        Class<FieldTag> thirdTag = FieldTag.class;
        Class<FieldTag> fourthTag = FieldTag.class;
        Class<FieldTag> fifthTag = FieldTag.class;
        // Read inside out: PropertyHolder(1) is wrapped first, and each enclosing U_2.z takes the
        // next number in turn, 2, 3, 4, 5 and finally 6.
        U_2.E(U_2.w(FieldTag.class,
                U_2.z(U_2.w(fifthTag,
                U_2.z(U_2.w(fourthTag,
                U_2.z(U_2.w(thirdTag,
                U_2.z(U_2.w(secondTag,
                U_2.z(U_2.w(firstTag,
                new PropertyHolder(1)), 2)), 3)), 4)), 5)), 6)));
    }

    @Override
    public final void handle(Object event, Object chain) {
        U_2.D(event);
        WaitingResponseListener listener = (WaitingResponseListener) chain;
        throw null;
    }
}
