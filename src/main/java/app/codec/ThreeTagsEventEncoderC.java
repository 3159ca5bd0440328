/*
 * Shared ObjectEncoder for EventModel. Class loading creates INSTANCE, then nests three U_2.x
 * calls on EventModel.class, starting from FieldTag(1) and passing 2 and 3 to U_2.A, and hands the
 * chain to U_2.E.
 */
package app.codec;

import com.google.android.gms.internal.play_billing.U_2;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class ThreeTagsEventEncoderC implements ObjectEncoder {
    public static final ThreeTagsEventEncoderC INSTANCE;

    static {
        INSTANCE = new ThreeTagsEventEncoderC();
        U_2.E(U_2.x(EventModel.class,
                U_2.A(U_2.x(EventModel.class,
                U_2.A(U_2.x(EventModel.class,
                new FieldTag(1)), 2)), 3)));
    }

    @Override
    public final void encode(Object input, Object target) {
        U_2.D(input);
        // target must be an ObjectEncoderContext, or this cast throws ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }
}
