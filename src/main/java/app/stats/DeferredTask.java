/*
 * Builds the combined results on the stats screen. The task reads online and local win, loss and
 * draw counts, pushes them into the fragment's StatsViewModel and draws a three-slice pie chart on
 * a PieChartView. The constructor takes every argument as an untyped object, and run casts each
 * one. The caller must therefore pass a StatsFragment, an OnlinePlayerStats, a Kotlin ObjectRef
 * holding a PlayerStats or null, and a PieChartView, in that order. The local stats are read from
 * the ref when run executes, not when the task is built.
 */
package app.stats;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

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

import lecho.lib.hellocharts.model.PieChartData;
import lecho.lib.hellocharts.model.SliceValue;

/**
 * A runnable whose work depends on its kind:
 * - kind 0 updates the StatsFragment's view model and pie chart from online and local stats.
 *
 * @param owner  The fragment.
 * @param onlineStats Online stats.
 * @param localStats Local stats reference.
 * @param pieChart PieChartView.
 * @param kind   Determines the specific logic path in run().
 */
public final class DeferredTask implements Runnable {
    /**
     * Selects the branch in run. Only 0 has a branch, so any other value makes run do nothing.
     */
    public final int kind;
    public final Object owner;
    public final Object onlineStats;
    public final Object localStats;
    public final Object pieChart;

    public DeferredTask(Object owner, Object onlineStats, Object localStats, Object pieChart, int kind) {
        this.kind = kind;
        this.owner = owner;
        this.onlineStats = onlineStats;
        this.localStats = localStats;
        this.pieChart = pieChart;
    }

    @Override
    public final void run() {
        Object pieChartValue = this.pieChart;
        Object localStatsValue = this.localStats;
        Object onlineStatsValue = this.onlineStats;
        Object ownerValue = this.owner;
        switch (this.kind) {
            case 0: {
                // The ref's element is read only now, so a value stored into it after construction
                // is still used. A null element counts as zero local games.
                ObjectRef localStatsRef = (ObjectRef) localStatsValue;
                PieChartView pieChartView = (PieChartView) pieChartValue;
                StatsFragment fragment = (StatsFragment) ownerValue;
                // A null statsViewModel means the fragment's lateinit property was never set. This
                // throw is outside the try, so it reaches the caller.
                StatsViewModel viewModel = fragment.statsViewModel;
                if (viewModel == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                    throw null;
                }
                OnlinePlayerStats onlinePlayerStats = (OnlinePlayerStats) onlineStatsValue;
                String onlineWinsText = onlinePlayerStats.onlinewins;
                Intrinsics.checkNotNullExpressionValue(onlineWinsText, "playerOnlineStats.onlinewins");
                String onlineLossesText = onlinePlayerStats.onlinelosses;
                Intrinsics.checkNotNullExpressionValue(onlineLossesText, "playerOnlineStats.onlinelosses");
                String onlineDrawsText = onlinePlayerStats.onlinedraws;
                Intrinsics.checkNotNullExpressionValue(onlineDrawsText, "playerOnlineStats.onlinedraws");
                // The text record is set before any parsing, so it is still shown when a parse
                // below fails.
                viewModel.setOnlineRecord(onlineWinsText, onlineLossesText, onlineDrawsText);
                // Any exception in this block is printed and ends the run, leaving the counts,
                // total and chart unchanged. That includes a NumberFormatException from
                // non-numeric text and the uninitialized-property throws further down.
                try {
                    int onlineWins = Integer.parseInt(onlinePlayerStats.onlinewins);
                    int onlineLosses = Integer.parseInt(onlinePlayerStats.onlinelosses);
                    int onlineDraws = Integer.parseInt(onlinePlayerStats.onlinedraws);
                    StatsViewModel countsViewModel = fragment.statsViewModel;
                    if (countsViewModel != null) {
                        countsViewModel.setOnlineCounts(onlineWins, onlineLosses, onlineDraws);
                        // Each local count is 0 when the ref holds no PlayerStats. Otherwise its
                        // text must parse as an int.
                        int localWins = localStatsRef.element != null ? Integer.parseInt(((PlayerStats) localStatsRef.element).wins) : 0;
                        int localLosses = localStatsRef.element != null ? Integer.parseInt(((PlayerStats) localStatsRef.element).losses) : 0;
                        int localDraws = localStatsRef.element != null ? Integer.parseInt(((PlayerStats) localStatsRef.element).draws) : 0;
                        StatsViewModel totalsViewModel = fragment.statsViewModel;
                        if (totalsViewModel != null) {
                            // Example: online 3/1/2 and local 4/0/1 give a total of 11.
                            String totalGames = String.valueOf(onlineWins + onlineLosses + onlineDraws + localWins + localLosses + localDraws);
                            Intrinsics.checkNotNullParameter(totalGames, "totalGames");
                            totalsViewModel.totalGamesText.setValue(totalGames);
                            // Each slice adds the online and local counts. With the numbers above,
                            // the slices are 7 wins (green), 1 loss (red) and 3 draws (gray).
                            SliceValue winsValue = new SliceValue(onlineWins + localWins, Color.GREEN);
                            winsValue.setLabel("WINS".toCharArray());
                            SliceValue lossesValue = new SliceValue(onlineLosses + localLosses, Color.RED);
                            lossesValue.setLabel("LOSSES".toCharArray());
                            SliceValue drawsValue = new SliceValue(onlineDraws + localDraws, Color.GRAY);
                            drawsValue.setLabel("DRAWS".toCharArray());
                            SliceValue[] values = new SliceValue[]{winsValue, lossesValue, drawsValue};
                            ArrayList pieChartList = new ArrayList<>(Arrays.asList(values));
                            PieChartData pieChartData = new PieChartData(pieChartList);
                            // Labels are drawn on the slices. With no center circle and a circle
                            // fill ratio of 1.0, the pie is a solid disk that fills the view.
                            pieChartData.setHasLabels(true);
                            pieChartData.setHasCenterCircle(false);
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
        }
    }
}
