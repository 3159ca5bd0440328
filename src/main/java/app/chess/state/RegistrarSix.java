/*
 * Singleton value encoder; on first use its class initializer passes U_2.E a ChainLink(1) wrapped
 * with ChessEventType.class four times, interleaved with indexes 2, 3 and 4 from the inside out.
 */
package app.chess.state;

import com.google.android.gms.internal.play_billing.U_2;

import encoding.EncoderContext;
import encoding.ValueEncoder;

public final class RegistrarSix implements ValueEncoder {
    public static final RegistrarSix INSTANCE = new RegistrarSix();

    static {
        U_2.E(U_2.w(ChessEventType.class, U_2.z(U_2.w(ChessEventType.class, U_2.z(U_2.w(ChessEventType.class, U_2.z(U_2.w(ChessEventType.class, new ChainLink(1)), 2)), 3)), 4)));
    }

    @Override
    public final void encode(Object obj, Object obj2) {
        U_2.D(obj);
        EncoderContext context = (EncoderContext) obj2;
        throw null;
    }
}
