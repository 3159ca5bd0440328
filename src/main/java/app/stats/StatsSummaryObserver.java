/*
 * Rebuilds the stats summary text each time the observed total-games string changes. The summary
 * combines the player's name, the stored start date, the whole days since that date, the total,
 * and the last and best rank pairs, and the result goes to the view model's summaryText. Both rank
 * refs are read at every change. Their elements must hold a LastRankStats and a BestRankStats by
 * then, or the cast and field reads fail.
 */
package app.stats;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import android.content.Context;
import android.text.format.DateUtils;

import androidx.lifecycle.Observer;

import com.game.hands.h5_chess.database.BestRankStats;
import com.game.hands.h5_chess.database.LastRankStats;
import com.game.hands.h5_chess.ui.stats.StatsFragment;

import java.text.DateFormat;
import java.util.Calendar;
import java.util.Date;

import app.chess.state.SavedGameStatePrefs;

public final class StatsSummaryObserver implements Observer {
    public final StatsFragment fragment;
    public final ObjectRef rankStatsLast;
    public final ObjectRef rankStatsBest;

    public StatsSummaryObserver(StatsFragment statsFragment, ObjectRef rankStatsLast, ObjectRef rankStatsBest) {
        this.fragment = statsFragment;
        this.rankStatsLast = rankStatsLast;
        this.rankStatsBest = rankStatsBest;
    }

    @Override
    public final void onChanged(Object value) {
        String totalGames = (String) value;
        StatsFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        ObjectRef rankstatsLast = this.rankStatsLast;
        Intrinsics.checkNotNullParameter(rankstatsLast, "$rankStatsLast");
        ObjectRef rankstatsBest = this.rankStatsBest;
        Intrinsics.checkNotNullParameter(rankstatsBest, "$rankStatsBest");
        // A null name selects the second branch, which writes "Player" as the name.
        String userName = SavedGameStatePrefs.getUserName(fragment.getActivity());
        // Days elapsed since the stored start date
        Date date = new Date(fragment.getActivity().getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).getLong("ChessStartDate", -1L));
        // With no start date saved, the default -1 becomes an instant just before the epoch, so
        // Days Since counts from there.
        Date time = Calendar.getInstance().getTime();
        // Integer division truncates toward zero. For example, 36 elapsed hours give 1, and a
        // start 12 hours in the future gives 0.
        long daysSince = (time.getTime() - date.getTime()) / DateUtils.DAY_IN_MILLIS;
        DateFormat dateFormat = fragment.dateFormat;
        if (userName != null) {
            StatsViewModel viewModel = fragment.statsViewModel;
            if (viewModel == null) {
                Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                throw null;
            }
            // The name is fetched again here instead of reusing userName. Each rank pair is joined
            // as "a / b".
            String summary = "Name: " + SavedGameStatePrefs.getUserName(fragment.getActivity()) + "\n📆 Start Date: " + dateFormat.format(date) + "\n⏱️ Days Since: " + daysSince + "\n♟️ Total Games Played: " + totalGames + "\n🏆 Last Rank: " + ((LastRankStats) rankstatsLast.element).ranka + " / " + ((LastRankStats) rankstatsLast.element).rankb + "\n🏆 Best Rank: " + ((BestRankStats) rankstatsBest.element).ranka + " / " + ((BestRankStats) rankstatsBest.element).rankb;
            Intrinsics.checkNotNullParameter(summary, "name");
            viewModel.summaryText.setValue(summary);
            return;
        }
        // Builds the same summary with the fixed name "Player". A missing view model throws, as in
        // the first branch.
        StatsViewModel viewModel = fragment.statsViewModel;
        if (viewModel == null) {
            Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
            throw null;
        }
        String summary = "Name: Player\n📆 Start Date: " + dateFormat.format(date) + "\n⏱️ Days Since: " + daysSince + "\n♟️ Total Games Played: " + totalGames + "\n🏆 Last Rank: " + ((LastRankStats) rankstatsLast.element).ranka + " / " + ((LastRankStats) rankstatsLast.element).rankb + "\n🏆 Best Rank: " + ((BestRankStats) rankstatsBest.element).ranka + " / " + ((BestRankStats) rankstatsBest.element).rankb;
        Intrinsics.checkNotNullParameter(summary, "name");
        viewModel.summaryText.setValue(summary);
    }
}
