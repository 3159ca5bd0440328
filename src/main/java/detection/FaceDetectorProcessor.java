/*
 * Runs ML Kit face detection with classification on each CameraX frame. It reports to
 * AnalysisSession.host only on the change from no matching face to a matching one, so a face that
 * stays in view yields a single onFaceSeen. faceInView keeps that state between frames. A failed
 * detection goes to MultiTaskAdapter, which is also handed the frame.
 */
package detection;

import androidx.camera.core.ImageProxy;

import analysis.AnalysisSession;

import app.core.MultiTaskAdapter;

import com.google.mlkit.vision.common.InputImage;
import com.google.mlkit.vision.face.Face;
import com.google.mlkit.vision.face.FaceDetection;
import com.google.mlkit.vision.face.FaceDetector;
import com.google.mlkit.vision.face.FaceDetectorOptions;

import hosting.ActivityHost;

import java.util.List;

/**
 * Looks for faces in camera frames and tells the session's host when a face (or, when the host
 * requires it, a smiling face) comes into view. Each frame is closed once its result is in.
 */
public final class FaceDetectorProcessor {
    /** A face counts as smiling from this probability on. */
    private static final float SMILING = 0.5f;

    /**
     * Classification mode ALL is needed for getSmilingProbability to return a value; without it,
     * smiling would be null.
     */
    private final FaceDetector detector = FaceDetection.getClient(new FaceDetectorOptions.Builder()
            .setClassificationMode(FaceDetectorOptions.CLASSIFICATION_MODE_ALL).build());
    /** Whether the last frame held a face that met the setting; only a new one starts listening. */
    private boolean faceInView;

    public void process(ImageProxy imageProxy) {
        // The rotation is passed along so detection runs on the frame in its upright orientation.
        InputImage image = InputImage.fromMediaImage(imageProxy.getImage(), imageProxy.getImageInfo().getRotationDegrees());
        detector.process(image)
                .addOnSuccessListener(faces -> {
                    onFaces(faces);
                    imageProxy.close();
                })
                .addOnFailureListener(new MultiTaskAdapter(this, 5, imageProxy));
    }

    private void onFaces(List<Face> faces) {
        ActivityHost host = AnalysisSession.host;
        boolean found = false;
        for (Face face : faces) {
            Float smiling = face.getSmilingProbability();
            // With no host, or no smile required, any face counts. Otherwise the probability must
            // be known and at least SMILING: 0.49 fails and 0.5 passes.
            if (host == null || !host.isSmileRequired() || (smiling != null && smiling >= SMILING)) {
                found = true;
                break;
            }
        }
        // The state is tracked even with no host. A face already in view when a host appears is
        // therefore not reported until it leaves and comes back.
        if (found && !faceInView && host != null) {
            host.onFaceSeen();
        }
        faceInView = found;
    }
}
