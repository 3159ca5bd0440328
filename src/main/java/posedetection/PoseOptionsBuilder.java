/*
 * Builder for PoseOptions, returned by PoseOptions.newBuilder; it adds no setters of its own.
 */
package posedetection;

import com.google.android.gms.internal.mlkit_acceleration.Z_2;
import com.google.android.gms.internal.mlkit_acceleration.a0;

public final class PoseOptionsBuilder extends Z_2 {
    public PoseOptionsBuilder(a0 defaultInstance) {
        super(defaultInstance);
    }
}
