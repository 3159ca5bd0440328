/*
 * CameraX analysis callback: each frame's ImageProxy goes unchanged to this analyzer's own
 * FaceDetectorProcessor, and analyze does not close the image itself.
 */
package analyzers;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.core.ImageProxy;

import detection.FaceDetectorProcessor;

/** Hands each front-camera frame to face detection. */
public final class FrameAnalyzer implements ImageAnalysis.Analyzer {
    private final FaceDetectorProcessor processor = new FaceDetectorProcessor();

    @Override
    public void analyze(ImageProxy image) {
        processor.process(image);
    }
}
