/*
 * Holds a detector configuration of six scalar fields plus a list of PoseOptions. Static setters
 * each write one field and set its bit in bitField, and instance getters read the values back. A
 * single default instance, built in the static initializer, backs newBuilder, getDefaultInstance
 * and the dispatch in l. parseFrom fills a message obtained from that instance with a byte array
 * and reports parse failures as h0_2.
 */
package posedetection;

import com.google.android.gms.internal.mlkit_acceleration.B0_2;
import com.google.android.gms.internal.mlkit_acceleration.C0_2;
import com.google.android.gms.internal.mlkit_acceleration.D0_2;
import com.google.android.gms.internal.mlkit_acceleration.D_2;
import com.google.android.gms.internal.mlkit_acceleration.E0_2;
import com.google.android.gms.internal.mlkit_acceleration.F_2;
import com.google.android.gms.internal.mlkit_acceleration.G0_2;
import com.google.android.gms.internal.mlkit_acceleration.T_2;
import com.google.android.gms.internal.mlkit_acceleration.a0;
import com.google.android.gms.internal.mlkit_acceleration.e0_2;
import com.google.android.gms.internal.mlkit_acceleration.h0_2;

import java.io.IOException;

public final class PoseDetectorConfig extends a0 {
    private static final PoseDetectorConfig DEFAULT_INSTANCE;
    /**
     * One bit per scalar field written through a setter: 1 name, 2 title, 4 count, 8 label, 16
     * tag, 32 version; bits are only ORed in here, never cleared.
     */
    private int bitField;
    private int count;
    private String name = "";
    private String title = "";
    private String label = "";
    private String version = "";
    private String tag = "";
    /**
     * Starts as the shared C0_2.H list; addOptions swaps it for the list returned by e() before
     * its first add when the E flag is false.
     */
    private e0_2 options = C0_2.H;

    static {
        // DEFAULT_INSTANCE is assigned before a0.h receives it, so newBuilder, getDefaultInstance,
        // l and parseFrom all work from this one object.
        PoseDetectorConfig poseDetectorConfig = new PoseDetectorConfig();
        DEFAULT_INSTANCE = poseDetectorConfig;
        a0.h(PoseDetectorConfig.class, poseDetectorConfig);
    }

    public static void setTag(PoseDetectorConfig poseDetectorConfig, String tag) {
        // getClass() throws NullPointerException on a null tag before bitField or the field is
        // touched, so a rejected call leaves the message unchanged; setVersion and setLabel follow
        // the same rule.
        tag.getClass();
        poseDetectorConfig.bitField |= 16;
        poseDetectorConfig.tag = tag;
    }

    public static void addOptions(PoseDetectorConfig poseDetectorConfig, PoseOptions poseOptions) {
        e0_2 list = poseDetectorConfig.options;
        // Replace an immutable list with a growable copy before adding.
        if (!((D_2) list).E) {
            int size = list.size();
            // New capacity is 10 for an empty list, otherwise double the size, e.g. 3 entries give
            // room for 6.
            poseDetectorConfig.options = list.e(size == 0 ? 10 : size + size);
        }
        poseDetectorConfig.options.add(poseOptions);
    }

    public static void setVersion(PoseDetectorConfig poseDetectorConfig, String version) {
        version.getClass();
        poseDetectorConfig.bitField |= 32;
        poseDetectorConfig.version = version;
    }

    public static void useDefaultName(PoseDetectorConfig poseDetectorConfig) {
        poseDetectorConfig.bitField |= 1;
        // Sets a fixed name and bit 1; no setter in this class takes a caller-supplied name.
        poseDetectorConfig.name = "pose-detection-common";
    }

    public static PoseDetectorConfigBuilder newBuilder() {
        // l(5) lands on case 4 of the shifted switch, so each call returns a new builder over
        // DEFAULT_INSTANCE.
        return (PoseDetectorConfigBuilder) DEFAULT_INSTANCE.l(5);
    }

    public static PoseDetectorConfig getDefaultInstance() {
        return DEFAULT_INSTANCE;
    }

    public static PoseDetectorConfig parseFrom(byte[] bytes, T_2 registry) {
        try {
            a0 defaultInstance = DEFAULT_INSTANCE;
            a0 message = defaultInstance.e();
            try {
                E0_2 schema = B0_2.c.a(message.getClass());
                F_2 registers = new F_2();
                // A null registry throws NullPointerException here, before any bytes are read; the
                // outer catch rethrows it.
                registry.getClass();
                // Reads the whole array, from offset 0 to bytes.length, into the message, and only
                // then does schema.a run on it.
                schema.h(message, bytes, 0, bytes.length, registers);
                schema.a(message);
            } catch (h0_2 e) {
                if (e.E) {
                    throw new h0_2(e.getMessage(), e);
                }
                throw e;
            } catch (G0_2 e) {
                throw new h0_2(e.getMessage());
            } catch (IOException e) {
                if (e.getCause() instanceof h0_2) {
                    throw ((h0_2) e.getCause());
                }
                throw new h0_2(e.getMessage(), e);
            } catch (IndexOutOfBoundsException e) {
                throw h0_2.f();
            }
            // Even when every byte was consumed without error, a false result from j() still fails
            // the parse with the G0_2 message.
            if (!message.j()) {
                throw new h0_2(new G0_2().getMessage());
            }
            return (PoseDetectorConfig) message;
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public static void setTitle(PoseDetectorConfig poseDetectorConfig, String title) {
        poseDetectorConfig.bitField |= 2;
        poseDetectorConfig.title = title;
    }

    public static void setCount(PoseDetectorConfig poseDetectorConfig, int count) {
        poseDetectorConfig.bitField |= 4;
        poseDetectorConfig.count = count;
    }

    public static void setLabel(PoseDetectorConfig poseDetectorConfig, String label) {
        label.getClass();
        poseDetectorConfig.bitField |= 8;
        poseDetectorConfig.label = label;
    }

    public final int getCount() {
        return this.count;
    }

    public final String getName() {
        return this.name;
    }

    public final String getTitle() {
        return this.title;
    }

    public final String getLabel() {
        return this.label;
    }

    public final String getVersion() {
        return this.version;
    }

    public final String getTag() {
        return this.tag;
    }

    public final e0_2 getOptionsList() {
        return this.options;
    }

    // Answers the message runtime's requests, selected by operation index.
    @Override
    public final Object l(int operation) {
        // The switch is on operation minus one: l(1) gives byte 1, l(2) and unknown values give
        // null, l(3) a D0_2 over the default instance and an array that includes
        // PoseOptions.class, l(4) a new empty config, l(5) a builder, l(6) the default instance.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", PoseOptions.class, "", "", "", "", "", ""});
            case 3:
                return new PoseDetectorConfig();
            case 4:
                return new PoseDetectorConfigBuilder(DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }

    // Rethrows any throwable without declaring it.
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        // The unchecked cast to T is erased, so checked exceptions escape without a throws clause;
        // the RuntimeException return type lets callers write throw sneakyThrow(...) so the
        // compiler sees the method end.
        throw (T) thrown;
    }
}
