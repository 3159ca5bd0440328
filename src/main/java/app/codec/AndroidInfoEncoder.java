/*
 * Writes a DeviceInfo as eleven named fields through an ObjectEncoderContext. The static block
 * builds one FieldDescriptor per field, each pairing a field name with a property map that holds a
 * FieldTag numbered from 1 to 11 in declaration order. encode then adds the values in that same
 * order. Only the first eight values come from DeviceInfo; soc, socMetaBuildId and fingerprint are
 * always written as null. One shared INSTANCE is enough because the encoder keeps no state between
 * calls.
 */
package app.codec;

import com.google.android.gms.internal.play_billing.U_2;
import encoding.FieldDescriptor;
import encoding.ObjectEncoder;
import encoding.ObjectEncoderContext;

import java.io.IOException;
import java.util.HashMap;
import util.Helpers;

public final class AndroidInfoEncoder implements ObjectEncoder {
    public static final AndroidInfoEncoder INSTANCE;
    public static final FieldDescriptor sdkVersionKey;
    public static final FieldDescriptor osBuildKey;
    public static final FieldDescriptor brandKey;
    public static final FieldDescriptor deviceKey;
    public static final FieldDescriptor hardwareKey;
    public static final FieldDescriptor manufacturerKey;
    public static final FieldDescriptor modelKey;
    public static final FieldDescriptor productKey;
    public static final FieldDescriptor socKey;
    public static final FieldDescriptor socMetaBuildIdKey;
    public static final FieldDescriptor fingerprintKey;

    static {
        INSTANCE = new AndroidInfoEncoder();
        // Each descriptor gets a distinct FieldTag number, so no two fields share a tag. The
        // property map passes through Helpers.unmodifiableCopy before being stored in the static
        // descriptor.
        HashMap sdkVersionProperties = U_2.x(EventModel.class, new FieldTag(1));
        sdkVersionKey = new FieldDescriptor("sdkVersion", Helpers.unmodifiableCopy(sdkVersionProperties));
        HashMap osBuildProperties = U_2.x(EventModel.class, new FieldTag(2));
        osBuildKey = new FieldDescriptor("osBuild", Helpers.unmodifiableCopy(osBuildProperties));
        HashMap brandProperties = U_2.x(EventModel.class, new FieldTag(3));
        brandKey = new FieldDescriptor("brand", Helpers.unmodifiableCopy(brandProperties));
        HashMap deviceProperties = U_2.x(EventModel.class, new FieldTag(4));
        deviceKey = new FieldDescriptor("device", Helpers.unmodifiableCopy(deviceProperties));
        HashMap hardwareProperties = U_2.x(EventModel.class, new FieldTag(5));
        hardwareKey = new FieldDescriptor("hardware", Helpers.unmodifiableCopy(hardwareProperties));
        HashMap manufacturerProperties = U_2.x(EventModel.class, new FieldTag(6));
        manufacturerKey = new FieldDescriptor("manufacturer", Helpers.unmodifiableCopy(manufacturerProperties));
        HashMap modelProperties = U_2.x(EventModel.class, new FieldTag(7));
        modelKey = new FieldDescriptor("model", Helpers.unmodifiableCopy(modelProperties));
        HashMap productProperties = U_2.x(EventModel.class, new FieldTag(8));
        productKey = new FieldDescriptor("product", Helpers.unmodifiableCopy(productProperties));
        HashMap socProperties = U_2.x(EventModel.class, new FieldTag(9));
        socKey = new FieldDescriptor("soc", Helpers.unmodifiableCopy(socProperties));
        HashMap socMetaBuildIdProperties = U_2.x(EventModel.class, new FieldTag(10));
        socMetaBuildIdKey = new FieldDescriptor("socMetaBuildId", Helpers.unmodifiableCopy(socMetaBuildIdProperties));
        HashMap fingerprintProperties = U_2.x(EventModel.class, new FieldTag(11));
        fingerprintKey = new FieldDescriptor("fingerprint", Helpers.unmodifiableCopy(fingerprintProperties));
    }

    @Override
    public final void encode(Object input, Object target) throws IOException {
        DeviceInfo info = (DeviceInfo) input;
        ObjectEncoderContext context = (ObjectEncoderContext) target;
        // sdkVersion is a boxed Integer, so a missing value reaches the context as null rather
        // than as zero.
        Integer sdkVersion = info.sdkVersion;
        context.add(sdkVersionKey, sdkVersion);
        context.add(osBuildKey, info.osBuild);
        context.add(brandKey, info.brand);
        context.add(deviceKey, info.device);
        context.add(hardwareKey, info.hardware);
        context.add(manufacturerKey, info.manufacturer);
        context.add(modelKey, info.model);
        context.add(productKey, info.product);
        // These three fields are still emitted, each with null, so every call adds all eleven
        // descriptors; how a null value is written is left to the context.
        context.add(socKey, (Object) null);
        context.add(socMetaBuildIdKey, (Object) null);
        context.add(fingerprintKey, (Object) null);
    }
}
