package app.ui.callbacks;

import M3.Intrinsics;

import adapters.ShopAdapter;

import analysis.AnalysisSession;

import analyzers.FrameAnalyzer;

import android.app.Activity;
import android.app.job.JobParameters;
import android.content.Context;
import android.graphics.SurfaceTexture;
import android.graphics.Typeface;
import android.hardware.camera2.TotalCaptureResult;
import android.os.Build;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.util.Size;
import android.view.Surface;
import android.view.View;
import android.widget.TextView;

import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.A_2;

import app.chess.state.LogHelper;
import app.codec.ProxyHolder;
import app.reflect.ChatClientProvider;
import app.reflect.FutureFactory;
import app.reflect.MainExecutors;
import app.reflect.StateChecks;
import app.stats.StatsViewModel;

import board.BoardPosition;

import camera.AnalysisBuilder;
import camera.CameraSelection;
import camera.ForwardingReader;
import camera.FrameAnalysis;
import camera.MetadataReader;
import camera.OutputSurface;
import camera.PreviewSession;
import camera.QueuedReader;
import camera.SurfaceBinding;
import camera.SurfaceResult;
import camera.SurfaceSpec;

import cameracore.AnalysisConfig;
import cameracore.ConfigOption;
import cameracore.FrameReaderConsumer;
import cameracore.LensFilter;
import cameracore.MutableConfig;
import cameracore.OutputOptions;
import cameracore.StateDispatcher;
import cameracore.TrackedSurface;
import cameracore.UseCaseState;

import cameraprovider.CameraBinder;

import capture.CaptureParams;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.ui.savedgames.SavedGamesFragment;
import com.game.hands.h5_chess.ui.sendusmsg.SendUsMsgFragment;
import com.game.hands.h5_chess.ui.stats.StatsFragment;
import com.google.android.datatransport.runtime.scheduling.jobscheduling.JobInfoSchedulerService;

import concurrent.ProviderFuture;

import consumers.SurfaceResultConsumer;

import events.StateEvent;

import executors.CallbackExecutor;

import fonts.TypefaceReceiver;

import futurechains.FutureChains;

import futures.ResultCallback;
import futures.ResultFuture;

import hosting.ActivityHost;

import hosts.HostSupport;

import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Random;
import java.util.Set;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;

import moves.MoveTask;

import net.ChatClient;

import outputs.OutputConfig;

import preview.TextureProvider;

import requests.TextRequest;

import session.CameraController;
import session.CaptureResultListener;
import session.CaptureResultTracker;
import session.TimestampSource;

import startup.ContextAction;
import startup.HandlerFactory;

import support.SurfaceReleaser;
import support.TextJoin;

import tasks.DispatchingTask;

import timestamps.TimestampSupplier;

import wrappers.AnalyzerAdapter;

public final class DispatchingRunnable implements Runnable {

    /** Selects which task this runnable performs. */
    public final int kind;
    public final Object first;
    public final Object second;

    /**
     * Arguments arrive as (first, kind, second), and kind picks the case in run().
     */
    public DispatchingRunnable(Object a, int b, Object c) {
        this.kind = b;
        this.first = a;
        this.second = c;
    }

    /**
     * Binds the pending request to the first camera output and submits it. The request is
     * consumed, so it can be applied only once.
     */
    private final void applyPreviewConfig() {
        PreviewSession session = (PreviewSession) this.first;
        SurfaceSpec spec = (SurfaceSpec) this.second;
        session.getClass();
        Size size = new Size(spec.width(), spec.height());
        session.pendingRequest.getClass();
        // Only the first key is used. An empty map makes next() throw NoSuchElementException.
        Set keys = session.pendingRequest.getSpec().outputsByCamera.keySet();
        Iterator iterator = keys.iterator();
        Object obj = iterator.next();
        String key = (String) obj;
        Object val = session.pendingRequest.getSpec().outputsByCamera.get(key);
        int i = ((Integer) val).intValue();
        SurfaceBinding binding = new SurfaceBinding(spec, size, session.pendingRequest);
        // Cleared after the binding has taken it, so a second call throws NullPointerException at
        // pendingRequest.getClass().
        session.pendingRequest = null;
        OutputConfig config = new OutputConfig(key, Collections.singletonList(Integer.valueOf(i)));
        config.attach(binding);

        session.outputSink.submit(config);
        // configuring is cleared under the lock. If a close was requested meanwhile, its completer
        // is completed here.
        synchronized (session.lock) {
            session.configuring = false;
            if (session.closing) {
                ResultCallback use = session.closeCompleter;
                if (use != null) {
                    use.complete(null);
                }
            }
        }
    }

    /**
     * Blocks until the surface's termination future completes. second holds a stack-trace string
     * that is logged only on failure.
     */
    private final void handleSurfaceTermination() {
        TrackedSurface surface = (TrackedSurface) this.first;
        String str = (String) second;
        surface.getClass();
        try {
            surface.terminationFuture.get();
            // Only a normal termination lowers activeCount.
            int i = TrackedSurface.activeCount.decrementAndGet();
            surface.log("Surface terminated", i, TrackedSurface.totalCount.get());

        } catch (Exception e) {
            LogHelper.error("DeferrableSurface", "Unexpected surface termination for " + surface + "\nStack Trace:\n" + str);
            // closed and useCount are read under the surface lock, so the message shows one
            // consistent pair.
            synchronized (surface.lock) {
                throw new IllegalArgumentException(String.format("DeferrableSurface %s [closed: %b, use_count: %s] terminated with unexpected exception.", surface, Boolean.valueOf(surface.closed), Integer.valueOf(surface.useCount)), e);
            }
        }
    }

    @Override
    public final void run() {
        // Checked exceptions, such as UnsupportedEncodingException from URLEncoder or
        // ExecutionException from Future.get, leave run() unwrapped through rethrow.
        try {
            switch (kind) {
                case 0: {
                    SendUsMsgFragment fragment = (SendUsMsgFragment) first;
                    Intrinsics.f("this$0", fragment);
                    String textMsg = (String) second;
                    Intrinsics.f("$textMsg", textMsg);
                    final Context context = fragment.requireContext();
                    ChatClient sdk = ChatClientProvider.create(context);
                    // The message is URL-encoded so it cannot change the rest of the request URL.
                    String url = TextJoin.concat("https://chessapp.example/LChess/block.gif/?media= [ ", URLEncoder.encode(textMsg, "UTF-8"), "] ");
                    // Responses are ignored and errors are only logged.
                    sdk.enqueue(new TextRequest(url, new ResultLogger(0), new ResultLogger(1)));
                    break;
                }

                case 1: {
                    StatsFragment stats = (StatsFragment) first;
                    OnlinePlayerStats player = (OnlinePlayerStats) second;
                    StatsViewModel statsViewModel = stats.statsViewModel;
                    // The view model must already be set, otherwise this branch ends by throwing.
                    if (statsViewModel != null) {
                        String wins = player.onlinewins;
                        Intrinsics.e("onlinePlayerStatsList.onlinewins", wins);
                        String losses = player.onlinelosses;
                        Intrinsics.e("onlinePlayerStatsList.onlinelosses", losses);
                        String draws = player.onlinedraws;
                        Intrinsics.e("onlinePlayerStatsList.onlinedraws", draws);
                        statsViewModel.updateOnlineStats(wins, losses, draws);
                    } else {
                        Intrinsics.i("statsViewModel");
                        throw null;
                    }
                    break;
                }

                case 2: {
                    ProfileInstallerInitializer pi = (ProfileInstallerInitializer) first;
                    pi.getClass();
                    Handler handler;
                    // API 28 and up use HandlerFactory, and older releases use a plain main-looper
                    // Handler.
                    if (Build.VERSION.SDK_INT >= 28) {
                        handler = HandlerFactory.create(Looper.getMainLooper());
                    } else {
                        handler = new Handler(Looper.getMainLooper());
                    }

                    // Math.max(1000, 1) is 1000, so the delay is 5000 to 5999 ms. For example, a
                    // draw of 437 gives 5437 ms.
                    int random = new Random().nextInt(Math.max(1000, 1));
                    handler.postDelayed(new ContextAction((Context) second, 0), random + 5000);
                    break;
                }
                case 3: {
                    int id = JobInfoSchedulerService.E;
                    JobInfoSchedulerService job = (JobInfoSchedulerService) first;
                    JobParameters params = (JobParameters) second;

                    // false tells the job scheduler not to reschedule this job.
                    job.jobFinished(params, false);
                    break;
                }
                case 4: {
                    TypefaceReceiver callback = (TypefaceReceiver) first;
                    Typeface typeface = (Typeface) second;
                    callback.onTypeface(typeface);
                    break;
                }
                case 5: {
                    Runnable command = (Runnable) this.first;
                    Intrinsics.f("$command", command);
                    A_2 executor = (A_2) this.second;
                    Intrinsics.f("this$0", executor);
                    try {
                        // The finally block makes b() run even when the command throws.
                        command.run();
                    } finally {
                        executor.b();
                    }
                    break;
                }
                case 6: {
                    // Same as case 5, with the executor and command in swapped slots.
                    Runnable command = (Runnable) this.second;
                    A_2 executor = (A_2) this.first;
                    executor.getClass();
                    try {
                        command.run();
                    } finally {
                        executor.b();
                    }
                    break;
                }
                case 7: {
                    GameActivity game = (GameActivity) ((MoveTask) first).owner;
                    BoardPosition position = (BoardPosition) second;

                    game.onAiOrVoiceMove(position, false);
                    break;
                }
                case 8: {
                    Future cam = (ProviderFuture) this.first;
                    ActivityHost host = (ActivityHost) this.second;
                    Intrinsics.f("$cameraProviderFuture", cam);
                    Intrinsics.f("$activity", host);
                    // Blocks until the provider future completes, and a failure surfaces as
                    // ExecutionException.
                    CameraBinder camera = (CameraBinder) cam.get();

                    AnalysisBuilder builder = new AnalysisBuilder(0);
                    ConfigOption strategyOption = AnalysisConfig.STRATEGY;
                    Integer strategy = 0;
                    builder.config.insert(strategyOption, strategy);
                    // The target resolution is 960 wide by 1920 high.
                    Size size = new Size(960, 1920);
                    ConfigOption resolutionOption = OutputOptions.TARGET_RESOLUTION;
                    builder.config.insert(resolutionOption, size);
                    ConfigOption aspectRatioOption = OutputOptions.TARGET_ASPECT_RATIO;
                    MutableConfig temp = builder.config;
                    temp.getClass();
                    Object obj = null;
                    try {
                        obj = temp.retrieve(aspectRatioOption);
                    } catch (IllegalArgumentException e) {
                        // option not set
                    }
                    // The resolution was just inserted, so this throws whenever the builder
                    // already holds a target aspect ratio.
                    if (obj != null) {
                        ConfigOption resolution = OutputOptions.TARGET_RESOLUTION;
                        Object other = null;
                        try {
                            other = temp.retrieve(resolution);
                        } catch (IllegalArgumentException e) {
                            // option not set
                        }
                        if (other != null) {
                            throw new IllegalArgumentException("Cannot use both setTargetResolution and setTargetAspectRatio on the same config.");
                        }
                    }
                    FrameAnalysis use = new FrameAnalysis(new AnalysisConfig(MutableConfig.copyOf(builder.config)));

                    HostSupport.prepare(host);
                    ExecutorService serv = AnalysisSession.cameraExecutor;
                    if (serv == null) {
                        Intrinsics.i("cameraExecutor");
                        throw null;
                    }
                    FrameAnalyzer analyzer = new FrameAnalyzer();
                    // state changes and notifyState fires only when the first analyzer is
                    // installed. Replacing one leaves state alone.
                    synchronized (use.lock) {
                        use.analyzerSlot.set(serv, new AnalyzerAdapter(16, analyzer));
                        if (use.analyzer == null) {
                            use.state = 1;
                            use.notifyState();
                        }
                        use.analyzer = analyzer;
                    }
                    AnalysisSession.imageAnalyzer = use;
                    LinkedHashSet set = new LinkedHashSet<>();
                    LensFilter selector = new LensFilter();
                    selector.facing = 0;
                    set.add(selector);

                    CameraSelection selection = new CameraSelection();
                    selection.filters = set;

                    try {
                        // Old bindings are removed before the analysis use case is bound. A null
                        // provider skips both steps.
                        if (camera != null) {
                            camera.unbindAll();
                        }

                        if (camera != null) {
                            FrameAnalysis analysis = AnalysisSession.imageAnalyzer;
                            if (analysis == null) {
                                Intrinsics.i("imageAnalyzer");
                                throw null;
                            }
                            camera.bind(host, selection, analysis);
                        }
                    } catch (Exception e) {
                        // Binding failures are logged and swallowed, which leaves the camera
                        // unbound.
                        Log.e("a", "Use case binding failed", e);
                    }
                    return;
                }
                case 9: {
                    TimestampSource source = (TimestampSource) this.first;
                    // The timestamp is taken on the running thread before the supplier is
                    // submitted.
                    long timestamp = source.now();

                    ResultFuture res = FutureFactory.submit(new TimestampSupplier(source, timestamp));
                    CallbackExecutor executor = MainExecutors.get();
                    ResultCallback callback = (ResultCallback) this.second;
                    FutureChains.propagate(true, res, callback, executor);
                    break;
                }
                case 10:
                    ((StateDispatcher) this.first).dispatchTask((DispatchingTask) this.second);
                    break;
                case 11:
                    ((StateDispatcher) this.first).dispatchEvent((StateEvent) this.second);
                    break;
                case 12: {
                    CaptureResultTracker pc = (CaptureResultTracker) this.first;
                    TotalCaptureResult result = (TotalCaptureResult) this.second;
                    pc.getClass();
                    // Matches are removed after the loop, because removing from a HashSet while
                    // iterating it throws ConcurrentModificationException.
                    HashSet matched = new HashSet<>();
                    HashSet listeners = (HashSet) pc.listeners;
                    // Listeners that report completion are removed after the pass.
                    for (CaptureResultListener listener : (HashSet<CaptureResultListener>) listeners) {
                        if (listener.onCaptureResult(result)) {
                            matched.add(listener);
                        }
                    }
                    if (!matched.isEmpty()) {
                        listeners.removeAll(matched);
                    }
                    break;
                }
                case 13: {
                    Surface surface = (Surface) this.first;
                    SurfaceTexture texture = (SurfaceTexture) this.second;
                    // The Surface is released before the SurfaceTexture it was built on.
                    surface.release();
                    texture.release();
                    break;
                }
                case 14: {
                    CameraController pc2 = (CameraController) this.first;
                    String name = (String) this.second;
                    pc2.getClass();
                    pc2.debugLog("Use case " + name + " INACTIVE", null);
                    LinkedHashMap useCases = (LinkedHashMap) pc2.registry.useCases;
                    // An unknown name skips the update, and refreshSession still runs. An inactive
                    // entry stays while it is attached.
                    if (useCases.containsKey(name)) {
                        UseCaseState use = (UseCaseState) useCases.get(name);
                        use.active = false;
                        if (!use.attached) {
                            useCases.remove(name);
                        }
                    }

                    pc2.refreshSession();
                    break;
                }
                case 15: {
                    ForwardingReader pc3 = (ForwardingReader) this.first;
                    FrameReaderConsumer consumer = (FrameReaderConsumer) this.second;
                    pc3.getClass();
                    consumer.accept(pc3);
                    break;
                }
                case 16:
                    this.applyPreviewConfig();
                    break;
                case 17:
                    ((OutputSurface) this.first).close();
                    // The second surface is optional.
                    if (this.second != null) {
                        ((OutputSurface) this.second).close();
                    }
                    break;
                case 18: {
                    QueuedReader pc4 = (QueuedReader) this.first;
                    FrameReaderConsumer consumer = (FrameReaderConsumer) this.second;
                    pc4.getClass();
                    consumer.accept(pc4);
                    break;
                }
                case 19: {
                    TextureProvider pc5 = (TextureProvider) this.first;
                    pc5.getClass();
                    SurfaceTexture texture = new SurfaceTexture(0);
                    CaptureParams params2 = (CaptureParams) this.second;
                    texture.setDefaultBufferSize(((Size) params2.resolution).getWidth(), ((Size) params2.resolution).getHeight());
                    texture.detachFromGLContext();
                    Surface surface = new Surface(texture);
                    CallbackExecutor executor = MainExecutors.get();
                    SurfaceResultConsumer consumer = new SurfaceReleaser(surface, texture);
                    // If the callback takes the surface, or the request was cancelled, release
                    // waits for releaseFuture. Otherwise the surface goes to the releaser at once,
                    // with code 3 when the request completed normally and code 4 when it failed.
                    if (!((ResultCallback) params2.surfaceCallback).complete(surface)) {
                        ResultFuture request = (ResultFuture) params2.requestFuture;
                        if (!request.isCancelled()) {
                            StateChecks.check(null, request.delegate.isDone());
                            try {
                                if (false) {
                                    throw (ExecutionException) null;
                                }
                                request.get();
                                executor.getClass();
                                consumer.accept(new SurfaceResult(3, surface));
                                return;
                            } catch (InterruptedException | ExecutionException e) {
                                executor.getClass();
                                consumer.accept(new SurfaceResult(4, surface));
                                return;
                            }
                        }
                    }

                    // Release the surface once the capture request is done with it.
                    DispatchingTask task = new DispatchingTask(consumer, 29, surface);
                    FutureChains.addCallback((ResultFuture) params2.releaseFuture, task, executor);
                    return;
                }
                case 20: {
                    MetadataReader reader = (MetadataReader) ((ProxyHolder) first).reader;
                    FrameReaderConsumer c = (FrameReaderConsumer) this.second;
                    c.accept(reader);
                    break;
                }
                case 21:
                    this.handleSurfaceTermination();
                    break;
                default: {
                    // first must be the list and second the fragment.
                    int size = ((ArrayList) this.first).size();
                    SavedGamesFragment fragment = (SavedGamesFragment) this.second;

                    // An empty list shows the placeholder text. The adapter is refreshed in every
                    // case, and a missing viewAdapter ends in a throw.
                    if (size == 0) {
                        Activity activity = fragment.getActivity();

                        if (activity != null) {
                            TextView txt = (TextView) activity.findViewById(R.id.frag_two_txt);
                            if (txt != null) {
                                txt.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    ShopAdapter viewModel = fragment.viewAdapter;
                    if (viewModel != null) {
                        viewModel.refresh();
                        break;
                    } else {
                        Intrinsics.i("viewAdapter");
                        throw null;
                    }
                }
            }
        } catch (Throwable throwable) {
            throw rethrow(throwable);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
