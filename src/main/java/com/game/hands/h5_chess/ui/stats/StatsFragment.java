/*
 * Sets up the statistics view. Each LiveData of StatsViewModel is bound to its TextView through a
 * TextViewUpdater with its own number, and totalGamesText feeds a StatsSummaryObserver that shares
 * the rank holders. A task on the database's query executor loads the first row of each stats
 * table, fills the shared ObjectRef holders, and then posts StatsUpdateTask and DeferredTask to
 * the UI thread. The holders are written before the posts, so the posted tasks find them filled.
 */
package com.game.hands.h5_chess.ui.stats;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwner;
import androidx.lifecycle.ViewModelProvider;

import com.game.hands.h5_chess.ChessH5App;
import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.database.AppDatabase;
import com.game.hands.h5_chess.database.BestRankStats;
import com.game.hands.h5_chess.database.LastRankStats;
import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.database.PlayerStats;

import java.text.DateFormat;
import java.util.List;

import app.stats.DeferredTask;
import app.stats.StatsSummaryObserver;
import app.stats.StatsUpdateTask;
import app.stats.StatsViewModel;
import app.stats.TextViewUpdater;
import kotlin.jvm.internal.Ref.ObjectRef;
import lecho.lib.hellocharts.view.PieChartView;

/**
 * The statistics screen: the summary, the local and online wins, losses and draws, and the pie
 * chart of all games. The tables are read off the main thread and the results posted back to it.
 */
public final class StatsFragment extends Fragment {
    public StatsViewModel statsViewModel;
    public DateFormat dateFormat;

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        statsViewModel = new ViewModelProvider(this).get(StatsViewModel.class);
        dateFormat = DateFormat.getDateInstance();
        View root = inflater.inflate(R.layout.fragment_stats, container, false);
        // The observers follow the view's lifecycle, so they stop when the view is destroyed
        // rather than the fragment.
        LifecycleOwner owner = getViewLifecycleOwner();
        statsViewModel.summaryText.observe(owner, new TextViewUpdater(0, root.findViewById(R.id.text_stats)));
        statsViewModel.winCount.observe(owner, new TextViewUpdater(1, root.findViewById(R.id.winCount)));
        statsViewModel.lossesCount.observe(owner, new TextViewUpdater(2, root.findViewById(R.id.lossesCount)));
        statsViewModel.drawsCount.observe(owner, new TextViewUpdater(3, root.findViewById(R.id.drawsCount)));
        statsViewModel.onlineWinCount.observe(owner, new TextViewUpdater(4, root.findViewById(R.id.onlineWinCount)));
        statsViewModel.onlineLossesCount.observe(owner, new TextViewUpdater(5, root.findViewById(R.id.onlineLossesCount)));
        statsViewModel.onlineDrawsCount.observe(owner, new TextViewUpdater(6, root.findViewById(R.id.onlineDrawsCount)));
        statsViewModel.onlineBadges.observe(owner, new TextViewUpdater(7, root.findViewById(R.id.onlineBadges)));

        // These mutable holders are shared by this method, the background task and the posted
        // tasks; each starts with element null.
        ObjectRef<PlayerStats> playerStats = new ObjectRef<>();
        ObjectRef<LastRankStats> rankStatsLast = new ObjectRef<>();
        ObjectRef<BestRankStats> rankStatsBest = new ObjectRef<>();
        // The observer is registered while both rank holders are still null; the background task
        // fills them later.
        statsViewModel.totalGamesText.observe(owner, new StatsSummaryObserver(this, rankStatsLast, rankStatsBest));
        PieChartView pieChart = root.findViewById(R.id.pieChart);
        FragmentActivity activity = requireActivity();
        AppDatabase db = ((ChessH5App) activity.getApplication()).getDatabase();
        // Room does not allow queries on the main thread by default, which is why the reads run on
        // the database's query executor.
        db.getQueryExecutor().execute(() -> {
            // Row 0 of each table. No rank yet reads 0 / 0, and no online game counts as 0 / 0 / 0.
            List<PlayerStats> local = db.playerStatsDao().getAll();
            // With no local row, playerStats stays null and StatsUpdateTask is skipped below.
            playerStats.element = local.isEmpty() ? null : local.get(0);
            List<LastRankStats> last = db.lastRankStatsDao().getAll();
            rankStatsLast.element = last.isEmpty() ? new LastRankStats() : last.get(0);
            List<BestRankStats> best = db.bestRankStatsDao().getAll();
            rankStatsBest.element = best.isEmpty() ? new BestRankStats() : best.get(0);
            List<OnlinePlayerStats> onlineList = db.onlinePlayerStatsDao().getAll();
            OnlinePlayerStats online = onlineList.isEmpty() ? new OnlinePlayerStats() : onlineList.get(0);
            if (onlineList.isEmpty()) {
                // Only the new, empty object gets these values; a stored row keeps its own.
                online.onlinewins = online.onlinelosses = online.onlinedraws = "0";
            }
            if (playerStats.element != null) {
                activity.runOnUiThread(new StatsUpdateTask(this, playerStats, 0));
            }
            // This task is posted in every case. Posts from one thread run in order, so it follows
            // StatsUpdateTask when that was posted. It gets the holder and so sees null when there
            // were no local games.
            activity.runOnUiThread(new DeferredTask(this, online, playerStats, pieChart, 0));
        });
        return root;
    }
}
