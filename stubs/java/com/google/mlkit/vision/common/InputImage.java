/*
 * Stand-in for ML Kit's InputImage (com.google.mlkit face detection is not served): it only carries
 * the camera frame to the face-detection stand-in, which does not read pixels.
 */
package com.google.mlkit.vision.common;

import android.media.Image;

public final class InputImage {
    private final Image mediaImage;
    private final int rotationDegrees;

    private InputImage(Image mediaImage, int rotationDegrees) {
        this.mediaImage = mediaImage;
        this.rotationDegrees = rotationDegrees;
    }

    /**
     * Keeps any rotation; ML Kit throws IllegalArgumentException unless it is 0, 90, 180 or 270.
     */
    public static InputImage fromMediaImage(Image image, int rotationDegrees) {
        return new InputImage(image, rotationDegrees);
    }

    public int getRotationDegrees() {
        return rotationDegrees;
    }
}
