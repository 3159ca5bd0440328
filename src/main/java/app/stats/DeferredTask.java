package app.stats;

import transport.EncodedEvent;
import transport.TransportContext;

import runtime.Intrinsics;
import runtime.ObjectRef;

import android.graphics.Color;
import android.hardware.camera2.CameraCaptureSession;
import android.hardware.camera2.CaptureFailure;
import android.hardware.camera2.CaptureRequest;
import android.hardware.camera2.CaptureResult;
import android.hardware.camera2.TotalCaptureResult;

import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.database.PlayerStats;
import com.game.hands.h5_chess.ui.stats.StatsFragment;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.logging.Logger;

import lecho.lib.hellocharts.view.PieChartView;

import util.ExecutorProvider;

import capture.CaptureCallbackWrapper;
import capture.CaptureSessionController;
import capture.CaptureSessionHandle;

import surfaces.ManagedSurface;

import charts.PieChartModel;
import charts.PieChartValue;

import collections.ChartValues;

import completion.CompletionCallback;

import scheduling.EventScheduler;

import backends.TransportBackend;

import encoders.BackendEncoder;

import synchronization.EventStoreSink;

import runnables.EventTask;

import persistence.EventStore;

import async.AsyncResult;

import futures.FutureList;
import futures.FutureUtils;

import executors.DirectExecutor;

/**
 * A runnable whose work depends on its kind:
 * - kind 0 updates the StatsFragment's view model and pie chart from online and local stats.
 * - kind 1 decorates an event through its transport backend and hands it to the event store's critical section.
 * - kind 2 removes a session from its controller and runs a runnable once that session and a surface have finished.
 * - kinds 3 to 5 forward capture results and failures to a wrapped CameraCaptureSession callback.
 *
 * @param owner  The fragment, event scheduler, session controller or callback wrapper.
 * @param field2 Online stats, transport context, session or capture session.
 * @param field3 Local stats reference, completion callback, surface or capture request.
 * @param field4 PieChartView, event, runnable or capture result.
 * @param kind   Determines the specific logic path in run().
 */
public final class DeferredTask implements Runnable {
    public final int kind;
    public final Object owner;
    public final Object field2;
    public final Object field3;
    public final Object field4;

    public DeferredTask(Object owner, Object field2, Object field3, Object field4, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.field2 = field2;
        this.field3 = field3;
        this.field4 = field4;
    }

    @Override
    public final void run() {
        Object value4 = this.field4;
        Object value3 = this.field3;
        Object value2 = this.field2;
        Object value1 = this.owner;
        switch (this.kind) {
            case 0: {
                ObjectRef localStatsRef = (ObjectRef) value3;
                PieChartView pieChartView = (PieChartView) value4;
                StatsFragment fragment = (StatsFragment) value1;
                StatsViewModel viewModel = fragment.statsViewModel;
                // The view model must be set before anything else is done.
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                    throw null;
                }
                OnlinePlayerStats onlinePlayerStats = (OnlinePlayerStats) value2;
                String onlineWinsText = onlinePlayerStats.onlinewins;
                Intrinsics.checkNotNullExpressionValue("playerOnlineStats.onlinewins", onlineWinsText);
                String onlineLossesText = onlinePlayerStats.onlinelosses;
                Intrinsics.checkNotNullExpressionValue("playerOnlineStats.onlinelosses", onlineLossesText);
                String onlineDrawsText = onlinePlayerStats.onlinedraws;
                Intrinsics.checkNotNullExpressionValue("playerOnlineStats.onlinedraws", onlineDrawsText);
                // The text record is set before parsing, so it stays shown even if a count turns
                // out not to be numeric.
                viewModel.setOnlineRecord(onlineWinsText, onlineLossesText, onlineDrawsText);
                // Any parse failure, or a view model found unset from here on, is caught and
                // printed. The pie chart and totals are then left unchanged.
                try {
                    int onlineWins = Integer.parseInt(onlinePlayerStats.onlinewins);
                    int onlineLosses = Integer.parseInt(onlinePlayerStats.onlinelosses);
                    int onlineDraws = Integer.parseInt(onlinePlayerStats.onlinedraws);
                    StatsViewModel countsViewModel = fragment.statsViewModel;
                    if (countsViewModel != null) {
                        countsViewModel.setOnlineCounts(onlineWins, onlineLosses, onlineDraws);
                        // A null local stats element counts as zero for each count. A non-numeric
                        // local value goes to the catch.
                        int localWins = localStatsRef.element != null ? Integer.parseInt(((PlayerStats) localStatsRef.element).wins) : 0;
                        int localLosses = localStatsRef.element != null ? Integer.parseInt(((PlayerStats) localStatsRef.element).losses) : 0;
                        int localDraws = localStatsRef.element != null ? Integer.parseInt(((PlayerStats) localStatsRef.element).draws) : 0;
                        StatsViewModel totalsViewModel = fragment.statsViewModel;
                        if (totalsViewModel != null) {
                            // Sum of six counts. For example, online 2/1/0 and local 3/1/1 give
                            // "8".
                            String totalGames = String.valueOf(onlineWins + onlineLosses + onlineDraws + localWins + localLosses + localDraws);
                            Intrinsics.checkNotNullParameter("totalGames", totalGames);
                            totalsViewModel.totalGamesText.setValue(totalGames);
                            // Each slice adds online and local counts, e.g. wins 2 + 3 = 5. Slices
                            // come in the order wins, losses, draws, coloured green, red and gray.
                            PieChartValue winsValue = new PieChartValue(Color.GREEN, onlineWins + localWins);
                            winsValue.label = "WINS".toCharArray();
                            PieChartValue lossesValue = new PieChartValue(Color.RED, onlineLosses + localLosses);
                            lossesValue.label = "LOSSES".toCharArray();
                            PieChartValue drawsValue = new PieChartValue(Color.GRAY, onlineDraws + localDraws);
                            drawsValue.label = "DRAWS".toCharArray();
                            PieChartValue[] values = new PieChartValue[]{winsValue, lossesValue, drawsValue};
                            ArrayList pieChartList = new ArrayList<>(new ChartValues(values, true));
                            PieChartModel pieChartData = new PieChartModel(pieChartList);
                            pieChartData.hasLabels = true;
                            pieChartData.hasCenterCircle = false;
                            pieChartData.hasCenterText1 = false;
                            pieChartData.hasCenterText2 = false;
                            pieChartView.setCircleFillRatio(1.0f);
                            pieChartView.setPieChartData(pieChartData);
                            return;
                        }
                        Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                        throw null;
                    }
                    Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                    throw null;
                } catch (Exception exception) {
                    exception.printStackTrace();
                    return;
                }
            }
            case 1: {
                TransportContext context = (TransportContext) value2;
                CompletionCallback callback = (CompletionCallback) value3;
                EncodedEvent event = (EncodedEvent) value4;
                EventScheduler scheduler = (EventScheduler) value1;
                scheduler.getClass();
                Logger logger = EventScheduler.LOGGER;
                try {
                    TransportBackend backend = scheduler.backendRegistry.get(context.backendName);
                    // An unknown backend name is logged, and the event is not decorated or stored.
                    if (backend == null) {
                        String message = "Transport backend '" + context.backendName + "' is not registered";
                        logger.warning(message);
                        new IllegalArgumentException(message);
                    } else {
                        EncodedEvent decorated = ((BackendEncoder) backend).decorate(event);
                        EventStoreSink guard = scheduler.guard;
                        // The decorated event is handed to the store inside its critical section
                        // through EventTask.
                        EventTask task = new EventTask(scheduler, context, decorated, 1);
                        ((EventStore) guard).runCriticalSection(task);
                    }
                    // The callback is reached both on success and after any exception. Lookup,
                    // decorate or store failures are only logged, never rethrown.
                    callback.getClass();
                } catch (Exception exception) {
                    logger.warning("Error scheduling event " + exception.getMessage());
                    callback.getClass();
                }
                return;
            }
            case 2: {
                CaptureSessionController controller = (CaptureSessionController) value1;
                HashSet set = controller.pendingSessions;
                CaptureSessionHandle session = (CaptureSessionHandle) value2;
                // The session leaves the pending set before it is finished.
                set.remove(session);
                AsyncResult sessionResult = controller.finishSession(session);
                ManagedSurface surface = (ManagedSurface) value3;
                // The surface is closed at once. The runnable in field4 waits for both the session
                // result and the surface's termination future. With the direct executor, it runs
                // on whichever thread completes the list.
                surface.close();
                List list = Arrays.asList(new AsyncResult[]{sessionResult, FutureUtils.nonCancellable(surface.terminationFuture)});
                ArrayList futures = new ArrayList<>(list);
                DirectExecutor executor = ExecutorProvider.directExecutor();
                FutureList futureList = new FutureList(futures, false, executor);
                DirectExecutor listenerExecutor = ExecutorProvider.directExecutor();
                futureList.addListener((Runnable) value4, listenerExecutor);
                return;
            }
            // Kinds 3 to 5 pass the same arguments on to the wrapped callback. field4 must hold
            // the matching result type, or a ClassCastException is thrown. Any kind above 5 is
            // treated as a failure.
            case 3:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) value1).callback).onCaptureCompleted((CameraCaptureSession) value2, (CaptureRequest) value3, (TotalCaptureResult) value4);
                return;
            case 4:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) value1).callback).onCaptureProgressed((CameraCaptureSession) value2, (CaptureRequest) value3, (CaptureResult) value4);
                return;
            default:
                ((CameraCaptureSession.CaptureCallback) ((CaptureCallbackWrapper) value1).callback).onCaptureFailed((CameraCaptureSession) value2, (CaptureRequest) value3, (CaptureFailure) value4);
                return;
        }
    }
}
