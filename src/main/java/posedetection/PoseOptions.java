/*
 * Holds one option set for the detector: an enabled flag, a name, a model, a mode, a threshold and
 * a result limit. Setters record each write as a bit in bitField, and the static default instance
 * backs newBuilder and the dispatch in l.
 */
package posedetection;

import com.google.android.gms.internal.mlkit_acceleration.D0_2;
import com.google.android.gms.internal.mlkit_acceleration.a0;

public final class PoseOptions extends a0 {
    private static final PoseOptions DEFAULT_INSTANCE;
    /**
     * Bits: 1 enabled, 2 name, 4 model, 8 mode, 16 threshold, 32 maxResults; a field left at its
     * default, such as threshold 0.0, stays distinguishable from one set to that value.
     */
    private int bitField;
    private boolean enabled;
    private int maxResults;
    private int mode;
    private String name = "";
    private String model = "";
    private float threshold;

    static {
        PoseOptions poseOptions = new PoseOptions();
        DEFAULT_INSTANCE = poseOptions;
        a0.h(PoseOptions.class, poseOptions);
    }

    public static PoseOptionsBuilder newBuilder() {
        // l(5) maps to case 4, returning a new PoseOptionsBuilder over DEFAULT_INSTANCE.
        return (PoseOptionsBuilder) DEFAULT_INSTANCE.l(5);
    }

    public static void setEnabled(PoseOptions poseOptions, boolean enabled) {
        poseOptions.bitField |= 1;
        poseOptions.enabled = enabled;
    }

    public static void setThreshold(PoseOptions poseOptions, float threshold) {
        poseOptions.bitField |= 16;
        poseOptions.threshold = threshold;
    }

    public static void setMaxResults(PoseOptions poseOptions, int maxResults) {
        poseOptions.bitField |= 32;
        poseOptions.maxResults = maxResults;
    }

    public static void setName(PoseOptions poseOptions, String name) {
        poseOptions.bitField |= 2;
        poseOptions.name = name;
    }

    public static void setModel(PoseOptions poseOptions, String model) {
        // A null model throws NullPointerException before bit 4 is set.
        model.getClass();
        poseOptions.bitField |= 4;
        poseOptions.model = model;
    }

    public static void setMode(PoseOptions poseOptions, int mode) {
        poseOptions.bitField |= 8;
        poseOptions.mode = mode;
    }

    public final float getThreshold() {
        return this.threshold;
    }

    public final int getMaxResults() {
        return this.maxResults;
    }

    public final int getMode() {
        return this.mode;
    }

    public final String getModel() {
        return this.model;
    }

    public final String getName() {
        return this.name;
    }

    public final boolean isEnabled() {
        return this.enabled;
    }

    // Answers the message runtime's requests, selected by operation index.
    @Override
    public final Object l(int operation) {
        // Same shifted dispatch as in PoseDetectorConfig: l(1) byte 1, l(3) a D0_2 over the
        // default instance, l(4) a new instance, l(5) a builder, l(6) the default instance,
        // anything else null.
        switch (operation - 1) {
            case 0:
                return (byte) 1;
            case 1:
            default:
                return null;
            case 2:
                return new D0_2(DEFAULT_INSTANCE, "", new Object[]{"", "", "", "", "", "", ""});
            case 3:
                return new PoseOptions();
            case 4:
                return new PoseOptionsBuilder(PoseOptions.DEFAULT_INSTANCE);
            case 5:
                return DEFAULT_INSTANCE;
        }
    }
}
