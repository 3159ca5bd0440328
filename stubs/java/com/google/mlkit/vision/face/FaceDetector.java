/*
 * Stand-in for ML Kit's FaceDetector (com.google.mlkit face detection is not served, and there is no
 * camera here): it does not look at the pixels; it reports the faces that are "in view", which a
 * test sets with showFaces. The result comes as a real Play services Task, as ML Kit's does.
 */
package com.google.mlkit.vision.face;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.mlkit.vision.common.InputImage;

import java.io.Closeable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public final class FaceDetector implements Closeable {
    private static volatile List<Face> inView = Collections.emptyList();

    private final FaceDetectorOptions options;

    FaceDetector(FaceDetectorOptions options) {
        this.options = options;
    }

    /** Puts these faces in front of the camera (none: an empty scene). */
    public static void showFaces(Face... faces) {
        inView = Collections.unmodifiableList(new ArrayList<>(Arrays.asList(faces)));
    }

    /**
     * Ignores the image and returns an already completed Task; ML Kit detects asynchronously.
     */
    public Task<List<Face>> process(InputImage image) {
        List<Face> found = new ArrayList<>();
        for (Face face : inView) {
            // Without classification a face has no smiling probability.
            found.add(options.classificationMode == FaceDetectorOptions.CLASSIFICATION_MODE_ALL ? face : new Face(null));
        }
        return Tasks.forResult(found);
    }

    @Override
    public void close() {
    }
}
