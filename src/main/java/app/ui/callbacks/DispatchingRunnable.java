/*
 * Runs one of several unrelated tasks chosen by kind, with first and second holding that task's
 * arguments. Tasks include posting a user message through a Volley queue, pushing online win, loss
 * and draw counts into a stats view model, running a command and then scheduling the next one on a
 * Room TransactionExecutor, applying a move to the game, binding front-camera frame analysis,
 * releasing a surface and its texture, and refreshing the saved-games list. Every throwable raised
 * by a task leaves run() unchanged through rethrow.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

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

import androidx.camera.core.CameraSelector;
import androidx.camera.core.ImageAnalysis;
import androidx.camera.lifecycle.ProcessCameraProvider;
import androidx.profileinstaller.ProfileInstallerInitializer;
import androidx.room.TransactionExecutor;

import app.stats.StatsViewModel;

import board.BoardPosition;

import com.android.volley.RequestQueue;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;
import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.ui.savedgames.SavedGamesFragment;
import com.game.hands.h5_chess.ui.sendusmsg.SendUsMsgFragment;
import com.game.hands.h5_chess.ui.stats.StatsFragment;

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

import tasks.MoveTask;

public final class DispatchingRunnable implements Runnable {

    /** Selects which task this runnable performs. */
    public final int kind;
    /**
     * Argument slots whose types depend on kind; each case casts them, so a mismatched pair fails
     * with ClassCastException.
     */
    public final Object first;
    public final Object second;

    public DispatchingRunnable(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void run() {
        try {
            switch (kind) {
                case 0: {
                    SendUsMsgFragment fragment = (SendUsMsgFragment) first;
                    Intrinsics.checkNotNullParameter(fragment, "this$0");
                    String textMsg = (String) second;
                    Intrinsics.checkNotNullParameter(textMsg, "$textMsg");
                    final Context context = fragment.requireContext();
                    RequestQueue queue = Volley.newRequestQueue(context);
                    // The message is URL-encoded so it cannot change the rest of the request URL. The server's
                    // base address is the chessh5.message.server property (runs and tests: a local receiver).
                    String url = System.getProperty("chessh5.message.server", "https://chessapp.example") + "/LChess/block.gif/?media=%20%5B%20" + URLEncoder.encode(textMsg, "UTF-8") + "%5D%20";
                    // Responses go to ResultLogger kind 0 and errors to kind 1; onResponse ignores
                    // the body and onErrorResponse only logs the message, so nothing is reported
                    // back to the fragment.
                    queue.add(new StringRequest(url, new ResultLogger(0), new ResultLogger(1)));
                    break;
                }

                case 1: {
                    StatsFragment statsFragment = (StatsFragment) first;
                    OnlinePlayerStats player = (OnlinePlayerStats) second;
                    StatsViewModel statsViewModel = statsFragment.statsViewModel;
                    // statsViewModel is a late-initialised property; if it was never set, this
                    // throws instead of updating.
                    if (statsViewModel != null) {
                        // The counts are passed on as the strings stored in the player record,
                        // without parsing.
                        String wins = player.onlinewins;
                        Intrinsics.checkNotNullExpressionValue(wins, "onlinePlayerStatsList.onlinewins");
                        String losses = player.onlinelosses;
                        Intrinsics.checkNotNullExpressionValue(losses, "onlinePlayerStatsList.onlinelosses");
                        String draws = player.onlinedraws;
                        Intrinsics.checkNotNullExpressionValue(draws, "onlinePlayerStatsList.onlinedraws");
                        statsViewModel.updateOnlineStats(wins, losses, draws);
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                        throw null;
                    }
                    break;
                }

                // Kinds 5 and 6 do the same work with the slots swapped: command and executor
                // here, executor and command in kind 6.
                case 5: {
                    Runnable command = (Runnable) this.first;
                    Intrinsics.checkNotNullParameter(command, "$command");
                    TransactionExecutor executor = (TransactionExecutor) this.second;
                    Intrinsics.checkNotNullParameter(executor, "this$0");
                    try {
                        // The finally block makes scheduleNext() run even when the command throws.
                        command.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    break;
                }
                case 6: {
                    Runnable command = (Runnable) this.second;
                    TransactionExecutor executor = (TransactionExecutor) this.first;
                    // getClass() is called only for its null check: a null executor throws
                    // NullPointerException before the command runs.
                    executor.getClass();
                    try {
                        command.run();
                    } finally {
                        executor.scheduleNext();
                    }
                    break;
                }
                case 7: {
                    GameActivity game = ((MoveTask) first).game;
                    BoardPosition position = (BoardPosition) second;

                    game.onAiOrVoiceMove(position, false);
                    break;
                }
                case 8: {
                    Future providerFuture = (Future) this.first;
                    ActivityHost host = (ActivityHost) this.second;
                    Intrinsics.checkNotNullParameter(providerFuture, "$cameraProviderFuture");
                    Intrinsics.checkNotNullParameter(host, "$activity");
                    // get() blocks until the provider future completes; an ExecutionException or
                    // InterruptedException from it reaches the caller through rethrow.
                    ProcessCameraProvider cameraProvider = (ProcessCameraProvider) providerFuture.get();

                    ImageAnalysis.Builder builder = new ImageAnalysis.Builder();
                    // Keeping only the latest frame drops frames that arrive while the analyzer is
                    // still busy, so frames never queue up.
                    builder.setBackpressureStrategy(ImageAnalysis.STRATEGY_KEEP_ONLY_LATEST);
                    // A target of 960 by 1920 is a request; CameraX may pick the nearest size the
                    // camera supports.
                    Size size = new Size(960, 1920);
                    builder.setTargetResolution(size);
                    ImageAnalysis imageAnalysis = builder.build();

                    HostSupport.prepare(host);
                    // cameraExecutor is shared static state that must be set before this runs,
                    // otherwise this throws.
                    ExecutorService cameraExecutor = AnalysisSession.cameraExecutor;
                    if (cameraExecutor == null) {
                        Intrinsics.throwUninitializedPropertyAccessException("cameraExecutor");
                        throw null;
                    }
                    FrameAnalyzer analyzer = new FrameAnalyzer();
                    imageAnalysis.setAnalyzer(cameraExecutor, analyzer);
                    // The built use case is stored in shared static state and read back just below
                    // for binding.
                    AnalysisSession.imageAnalyzer = imageAnalysis;
                    CameraSelector frontCamera = new CameraSelector.Builder().requireLensFacing(CameraSelector.LENS_FACING_FRONT).build();

                    try {
                        if (cameraProvider != null) {
                            // Unbinding first means each run starts with no use cases bound to
                            // this provider before the analysis is bound.
                            cameraProvider.unbindAll();
                        }

                        if (cameraProvider != null) {
                            ImageAnalysis analysis = AnalysisSession.imageAnalyzer;
                            if (analysis == null) {
                                Intrinsics.throwUninitializedPropertyAccessException("imageAnalyzer");
                                throw null;
                            }
                            cameraProvider.bindToLifecycle(host, frontCamera, analysis);
                        }
                    } catch (Exception e) {
                        // Binding failures, such as no camera matching the front-facing selector,
                        // are logged rather than rethrown, so the task ends quietly.
                        Log.e("a", "Use case binding failed", e);
                    }
                    return;
                }
                case 13: {
                    Surface surface = (Surface) this.first;
                    SurfaceTexture texture = (SurfaceTexture) this.second;
                    // The surface is released before its texture; both are released on every run
                    // of this kind.
                    surface.release();
                    texture.release();
                    break;
                }
                default: {
                    // Every kind without its own case, namely 2 to 4, 9 to 12, and any value below
                    // 0 or above 13, lands here and refreshes saved games.
                    int size = ((ArrayList) this.first).size();
                    SavedGamesFragment fragment = (SavedGamesFragment) this.second;

                    // An empty list reveals the no-games text; a non-empty list leaves its
                    // visibility as it is.
                    if (size == 0) {
                        // getActivity() is null when the fragment is detached, in which case the
                        // text is left alone.
                        Activity activity = fragment.getActivity();

                        if (activity != null) {
                            TextView noGamesText = (TextView) activity.findViewById(R.id.frag_two_txt);
                            if (noGamesText != null) {
                                noGamesText.setVisibility(View.VISIBLE);
                            }
                        }
                    }

                    androidx.recyclerview.widget.RecyclerView.Adapter adapter = fragment.viewAdapter;
                    if (adapter != null) {
                        // The adapter is told to redraw everything, also when the list is empty.
                        adapter.notifyDataSetChanged();
                        break;
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                        throw null;
                    }
                }
            }
        } catch (Throwable throwable) {
            // Catching Throwable lets checked exceptions, such as UnsupportedEncodingException
            // from URLEncoder.encode, leave run(), which cannot declare them.
            throw rethrow(throwable);
        }
    }

    /** Rethrows any throwable, checked or not, without declaring it. */
    private static <T extends Throwable> RuntimeException rethrow(Throwable thrown) throws T {
        // The cast to T is unchecked and erased at runtime, so the original throwable is thrown
        // unchanged; the declared return type only lets callers write throw rethrow(...).
        throw (T) thrown;
    }
}
