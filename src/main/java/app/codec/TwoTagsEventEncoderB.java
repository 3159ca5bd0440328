/*
 * Shared ObjectEncoder for EventModel, created by a field initializer; the static block then runs
 * two nested U_2.x calls on EventModel.class, starting from FieldTag(1) and passing 2 to U_2.A,
 * and keeps no result.
 */
package app.codec;

import com.google.android.gms.internal.play_billing.U_2;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

public final class TwoTagsEventEncoderB implements ObjectEncoder {
    /**
     * This initializer runs before the static block below, because static initializers run in
     * textual order.
     */
    public static final TwoTagsEventEncoderB INSTANCE = new TwoTagsEventEncoderB();

    static {
        // Field tags nest from the innermost outward, 1 then 2, keyed by EventModel.
        U_2.E(U_2.x(EventModel.class,
                U_2.A(U_2.x(EventModel.class,
                new FieldTag(1)), 2)));
    }

    @Override
    public final void encode(Object input, Object target) {
        U_2.D(input);
        // target must be an ObjectEncoderContext, or this cast throws ClassCastException after
        // U_2.D has already received input.
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        throw null;
    }
}
