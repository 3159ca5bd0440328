/*
 * Singleton value encoder; its class initializer runs once and hands U_2.E the same three-level
 * chain as RegistrarOne: ChainLink(1) wrapped in ChessEventType.class with indexes 2 and 3.
 */
package app.chess.state;

import com.google.android.gms.internal.play_billing.U_2;

import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class RegistrarThree implements ValueEncoder {
    public static final RegistrarThree INSTANCE = new RegistrarThree();

    static {
        U_2.E(U_2.w(ChessEventType.class, U_2.z(U_2.w(ChessEventType.class, U_2.z(U_2.w(ChessEventType.class, new ChainLink(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        U_2.D(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
