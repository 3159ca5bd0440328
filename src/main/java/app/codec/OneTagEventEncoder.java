/*
 * Shared ObjectEncoder for EventModel. Class loading builds INSTANCE, then makes a single U_2.x
 * call on EventModel.class and FieldTag(1) and passes its result to U_2.E.
 */
package app.codec;

import com.google.android.gms.internal.play_billing.U_2;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

/**
 * Stateless encoder shared through INSTANCE. The static block runs once, on class load.
 */
public final class OneTagEventEncoder implements ObjectEncoder {
    public static final OneTagEventEncoder INSTANCE;

    static {
        INSTANCE = new OneTagEventEncoder();
        // Only field tag 1 is used, keyed by EventModel.
        U_2.E(U_2.x(EventModel.class,
                new FieldTag(1)));
    }

    @Override
    public final void encode(Object input, Object target) {
        U_2.D(input);
        // A target that is not an ObjectEncoderContext fails this cast with ClassCastException.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }
}
