/*
 * Builder for PoseDetectorConfig, created by PoseDetectorConfig.newBuilder from the shared default
 * instance; addOptions calls c() before changing the config in F.
 */
package posedetection;

import com.google.android.gms.internal.mlkit_acceleration.Z_2;
import com.google.android.gms.internal.mlkit_acceleration.a0;

public final class PoseDetectorConfigBuilder extends Z_2 {
    public PoseDetectorConfigBuilder(a0 defaultInstance) {
        super(defaultInstance);
    }

    public final void addOptions(PoseOptions poseOptions) {
        c();
        PoseDetectorConfig.addOptions((PoseDetectorConfig) this.F, poseOptions);
    }
}
