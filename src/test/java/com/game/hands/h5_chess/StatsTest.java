/*
 * Writes game results into the app's Room database through PlayerStatsUpdater and a LastRankStats
 * row, then opens the statistics screen from MainActivity's drawer and checks its counters, online
 * badge, summary text and pie chart. The writers run through offMain because Room refuses
 * main-thread queries. The screen fills in from background work, so openStats idles the main
 * looper until the chart holds its three slices. The second test writes nothing and expects zeros
 * everywhere.
 */
package com.game.hands.h5_chess;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.game.hands.h5_chess.database.AppDatabase;
import com.game.hands.h5_chess.database.LastRankStats;
import com.google.android.material.navigation.NavigationView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.Executors;

import app.chess.callbacks.PlayerStatsUpdater;
import lecho.lib.hellocharts.model.SliceValue;
import lecho.lib.hellocharts.view.PieChartView;

/** The statistics screen: local and online wins, losses and draws, totals, ranks and the pie chart. */
@RunWith(RobolectricTestRunner.class)
public class StatsTest {

    /** Room refuses the main thread, so the app's database writers run on another one. */
    static void offMain(Runnable work) throws Exception {
        // A fresh single-thread executor runs the work; get() blocks until it ends and rethrows
        // its failure wrapped in an ExecutionException, so a failed write fails the test.
        Executors.newSingleThreadExecutor().submit(work).get();
    }

    /**
     * Polls for up to 30 seconds of real time, each round running 50 ms of looper time and
     * sleeping 10 ms so background threads can post; the final assert fails the test on timeout.
     */
    static void idleUntil(java.util.function.BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 30000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(10);
        }
        assertTrue(done.getAsBoolean());
    }

    private static String text(MainActivity activity, int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }

    /**
     * The drawer's nav_instructions item leads to the statistics screen; the wait ends once the
     * chart exists and has its wins, losses and draws slices.
     */
    private static MainActivity openStats() throws InterruptedException {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ((NavigationView) activity.findViewById(R.id.nav_view)).getMenu().performIdentifierAction(R.id.nav_instructions, 0);
        idleUntil(() -> activity.findViewById(R.id.pieChart) != null
                && ((PieChartView) activity.findViewById(R.id.pieChart)).getPieChartData().getValues().size() == 3);
        return activity;
    }

    /**
     * The slices come in the order wins, losses, draws; values are compared exactly (delta 0), and
     * only the first label is checked.
     */
    private static void assertSlices(MainActivity activity, float wins, float losses, float draws) {
        List<SliceValue> slices = ((PieChartView) activity.findViewById(R.id.pieChart)).getPieChartData().getValues();
        assertEquals("WINS", new String(slices.get(0).getLabelAsChars()));
        assertEquals(wins, slices.get(0).getValue(), 0);
        assertEquals(losses, slices.get(1).getValue(), 0);
        assertEquals(draws, slices.get(2).getValue(), 0);
    }

    @Test
    public void statsShowLocalAndOnlineRecordsTotalsAndChart() throws Exception {
        // Built but not set up; it is only handed to PlayerStatsUpdater.
        GameActivity recorder = Robolectric.buildActivity(GameActivity.class).get();
        offMain(() -> {
            // two wins, a loss and a draw on this device; eight wins, a loss and a draw online
            new PlayerStatsUpdater(recorder, 1, 0, 0, 0).run();
            new PlayerStatsUpdater(recorder, 1, 1, 1, 0).run();
            new PlayerStatsUpdater(recorder, 8, 1, 1, 1).run();
            // Stored as 4 and 10, and expected in the summary as "Last Rank: 4 / 10".
            LastRankStats last = new LastRankStats();
            last.ranka = 4;
            last.rankb = 10;
            ((AppDatabase) ((ChessH5App) RuntimeEnvironment.getApplication()).getDatabase()).lastRankStatsDao().insertAll(last);
        });

        MainActivity activity = openStats();
        assertEquals("2", text(activity, R.id.winCount));
        assertEquals("1", text(activity, R.id.lossesCount));
        assertEquals("1", text(activity, R.id.drawsCount));
        assertEquals("8", text(activity, R.id.onlineWinCount));
        assertEquals("1", text(activity, R.id.onlineDrawsCount));
        // ten online games earn the first badge
        assertEquals("\uD83C\uDF89", text(activity, R.id.onlineBadges));
        String summary = text(activity, R.id.text_stats);
        assertTrue(summary, summary.startsWith("Name: Player\n"));
        // 14 is the 4 local games plus the 10 online ones.
        assertTrue(summary, summary.contains("Total Games Played: 14\n"));
        assertTrue(summary, summary.contains("Last Rank: 4 / 10\n"));
        // No best-rank row was written, so it shows 0 / 0.
        assertTrue(summary, summary.endsWith("Best Rank: 0 / 0"));
        // The chart adds local and online results: 2+8 wins, 1+1 losses, 1+1 draws.
        assertSlices(activity, 10, 2, 2);
    }

    @Test
    public void noGamesShowZeros() throws Exception {
        // With nothing written, the chart still gets its three slices, all 0, which is what
        // openStats waits for.
        MainActivity activity = openStats();
        assertEquals("0", text(activity, R.id.winCount));
        assertEquals("0", text(activity, R.id.onlineLossesCount));
        // With fewer than ten online games there is no badge, so the text is empty.
        assertEquals("", text(activity, R.id.onlineBadges));
        assertTrue(text(activity, R.id.text_stats).contains("Total Games Played: 0\n"));
        assertSlices(activity, 0, 0, 0);
    }
}
