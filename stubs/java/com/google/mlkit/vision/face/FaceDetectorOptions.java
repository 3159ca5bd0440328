/*
 * Stand-in for ML Kit's FaceDetectorOptions (com.google.mlkit face detection is not served): only the
 * classification mode, which decides whether faces carry a smiling probability.
 */
package com.google.mlkit.vision.face;

public final class FaceDetectorOptions {
    public static final int CLASSIFICATION_MODE_NONE = 1;
    public static final int CLASSIFICATION_MODE_ALL = 2;

    final int classificationMode;

    private FaceDetectorOptions(int classificationMode) {
        this.classificationMode = classificationMode;
    }

    public static final class Builder {
        private int classificationMode = CLASSIFICATION_MODE_NONE;

        public Builder setClassificationMode(int mode) {
            this.classificationMode = mode;
            return this;
        }

        public FaceDetectorOptions build() {
            return new FaceDetectorOptions(classificationMode);
        }
    }
}
