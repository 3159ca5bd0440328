/*
 * Stand-in for ML Kit's Face (com.google.mlkit face detection is not served): a face that the
 * detection stand-in reports, with its smiling probability (null when not classified).
 */
package com.google.mlkit.vision.face;

public final class Face {
    private final Float smilingProbability;

    public Face(Float smilingProbability) {
        this.smilingProbability = smilingProbability;
    }

    public Float getSmilingProbability() {
        return smilingProbability;
    }
}
