/*
 * Starts front-camera face analysis without blocking: start asks CameraX for the process camera
 * provider and, once that future completes, runs a DispatchingRunnable (case 8) on the main thread
 * with the future and the host. The static fields are shared by the whole process.
 */
package analysis;

import android.content.Context;

import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.core.content.ContextCompat;

import app.ui.callbacks.DispatchingRunnable;

import com.google.common.util.concurrent.ListenableFuture;

import hosting.ActivityHost;

import java.util.concurrent.ExecutorService;

/** The front-camera face analysis of the running game: its executor, its use case and the host it reports to. */
public final class AnalysisSession {
    public static ExecutorService cameraExecutor;
    public static ImageAnalysis imageAnalyzer;
    public static ActivityHost host;

    private AnalysisSession() {
    }

    /** Binds the face analysis to the host once CameraX's provider is ready (DispatchingRunnable case 8). */
    public static void start(Context context, ActivityHost host) {
        ListenableFuture<ProcessCameraProvider> future = ProcessCameraProvider.getInstance(context);
        // The main executor runs the listener on the UI thread; host here is the parameter, which
        // shadows the static field, so start never sets AnalysisSession.host.
        future.addListener(new DispatchingRunnable(future, 8, host), ContextCompat.getMainExecutor(context));
    }
}
