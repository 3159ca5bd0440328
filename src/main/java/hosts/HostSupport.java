/*
 * Sets the shared AnalysisSession state before face analysis starts: the host field is replaced on
 * every call, while the camera executor is created once and then reused.
 */
package hosts;

import analysis.AnalysisSession;

import hosting.ActivityHost;

import java.util.concurrent.Executors;

/** Readies the face-analysis session for a host before its analyzer is installed. */
public final class HostSupport {
    private HostSupport() {
    }

    /** Remembers the host that the analyzer reports to, and makes the camera executor on first use. */
    public static void prepare(ActivityHost host) {
        AnalysisSession.host = host;
        // The null check means later calls reuse the first executor instead of creating more
        // threads.
        if (AnalysisSession.cameraExecutor == null) {
            // A single daemon thread named camera-analysis runs analysis tasks one at a time, in
            // order, and does not keep the process alive.
            AnalysisSession.cameraExecutor = Executors.newSingleThreadExecutor(runnable -> {
                Thread thread = new Thread(runnable, "camera-analysis");
                thread.setDaemon(true);
                return thread;
            });
        }
    }
}
