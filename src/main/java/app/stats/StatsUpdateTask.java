/*
 * Copies the local win, loss and draw texts from a PlayerStats held in a Kotlin ObjectRef into the
 * fragment's StatsViewModel. Kind 0 also sets the total-games text, while any other kind sets only
 * the record. The ref's element is read at run time and must be non-null then. A missing
 * statsViewModel throws an uninitialized-property exception to the caller.
 */
package app.stats;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Ref.ObjectRef;

import com.game.hands.h5_chess.database.PlayerStats;
import com.game.hands.h5_chess.ui.stats.StatsFragment;

public final class StatsUpdateTask implements Runnable {
    /**
     * A value of 0 also writes the total. Every other value takes the default branch.
     */
    public final int kind;
    public final StatsFragment fragment;
    public final ObjectRef playerStats;

    public StatsUpdateTask(StatsFragment statsFragment, ObjectRef playerStats, int kind) {
        this.kind = kind;
        this.fragment = statsFragment;
        this.playerStats = playerStats;
    }

    @Override
    public final void run() {
        StatsViewModel viewModel;
        switch (this.kind) {
            case 0:
                viewModel = this.fragment.statsViewModel;
                if (viewModel != null) {
                    // Each text is checked for null before setRecord, so a null field throws and
                    // leaves the view model untouched.
                    String wins = ((PlayerStats) this.playerStats.element).wins;
                    Intrinsics.checkNotNullExpressionValue(wins, "playerStats.wins");
                    String losses = ((PlayerStats) this.playerStats.element).losses;
                    Intrinsics.checkNotNullExpressionValue(losses, "playerStats.losses");
                    String draws = ((PlayerStats) this.playerStats.element).draws;
                    Intrinsics.checkNotNullExpressionValue(draws, "playerStats.draws");
                    viewModel.setRecord(wins, losses, draws);
                    StatsViewModel totalsViewModel = this.fragment.statsViewModel;
                    if (totalsViewModel != null) {
                        PlayerStats stats = (PlayerStats) this.playerStats.element;
                        String totalGames;
                        // Example: "5", "2", "1" give "8". For "5", "", "1", the empty text fails
                        // to parse, so the total becomes "51".
                        try {
                            // Total of the three counts; falls back to the joined text if one is not a number
                            totalGames = String.valueOf(Integer.parseInt(stats.wins) + Integer.parseInt(stats.losses) + Integer.parseInt(stats.draws));
                        } catch (NumberFormatException e) {
                            totalGames = stats.wins + stats.losses + stats.draws;
                        }
                        Intrinsics.checkNotNullParameter(totalGames, "totalGames");
                        totalsViewModel.totalGamesText.setValue(totalGames);
                        return;
                    }
                    // The field is read again, so it is checked again. Nothing in this method
                    // catches the throw.
                    Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                    throw null;
                }
                Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                throw null;
            default:
                // Performs the same record update as kind 0 without touching the total.
                viewModel = this.fragment.statsViewModel;
                if (viewModel != null) {
                    String wins = ((PlayerStats) this.playerStats.element).wins;
                    Intrinsics.checkNotNullExpressionValue(wins, "playerStats.wins");
                    String losses = ((PlayerStats) this.playerStats.element).losses;
                    Intrinsics.checkNotNullExpressionValue(losses, "playerStats.losses");
                    String draws = ((PlayerStats) this.playerStats.element).draws;
                    Intrinsics.checkNotNullExpressionValue(draws, "playerStats.draws");
                    viewModel.setRecord(wins, losses, draws);
                    return;
                }
                Intrinsics.throwUninitializedPropertyAccessException("statsViewModel");
                throw null;
        }
    }
}
