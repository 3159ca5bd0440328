/*
 * Converts a normalized landmark list into Landmark objects numbered by their order, so the first
 * element of o() gets index 0.
 */
package app.landmarks;

import com.google.android.gms.internal.mlkit_vision_mediapipe.A0_2;
import com.google.android.gms.internal.mlkit_vision_mediapipe.z0_2;

import java.util.ArrayList;

public final class LandmarkList {
    public final ArrayList landmarks;
    public LandmarkList(A0_2 normalizedLandmarkList) {
        landmarks = new ArrayList<Landmark>();
        int index = 0;

        for (z0_2 singleLandmark : normalizedLandmarkList.o()) {
            // Accessors o, p and q fill x, y and z, and n fills visibility, matching Landmark's
            // argument order.
            landmarks.add(new Landmark(index, singleLandmark.o(), singleLandmark.p(), singleLandmark.q(), singleLandmark.n()));
            index++;
        }
    }
}
