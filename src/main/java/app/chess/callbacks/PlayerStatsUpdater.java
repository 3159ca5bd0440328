/*
 * Adds win, loss and draw deltas to the single stats row kept in the app database. caseIndex 0
 * updates the offline stats and any other index updates the online stats. Both branches reach the
 * DAO through the ChessH5App application and read every row. They update the first row, or insert
 * a new row holding just the deltas when there is none. Counts are stored as strings, so each
 * update parses, adds and formats them again.
 */
package app.chess.callbacks;

import android.app.Activity;

import com.game.hands.h5_chess.ChessH5App;
import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.database.OnlinePlayerStats;
import com.game.hands.h5_chess.database.OnlinePlayerStatsDao;
import com.game.hands.h5_chess.database.PlayerStats;
import com.game.hands.h5_chess.database.PlayerStatsDao;

import java.util.List;

public final class PlayerStatsUpdater implements Runnable {
    /**
     * 0 picks the offline PlayerStats table, anything else the OnlinePlayerStats table.
     */
    public final int caseIndex;
    public final GameActivity activity;
    /**
     * Deltas are added as given, so zero leaves a count unchanged.
     */
    public final int deltaWins;
    public final int deltaLosses;
    public final int deltaDraws;

    public PlayerStatsUpdater(GameActivity activity, int deltaWins, int deltaLosses, int deltaDraws, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
        this.deltaWins = deltaWins;
        this.deltaLosses = deltaLosses;
        this.deltaDraws = deltaDraws;
    }

    @Override
    public void run() {
        int wins = this.deltaWins;
        int losses = this.deltaLosses;
        int draws = this.deltaDraws;
        // With a null activity the run does nothing.
        Activity activity = this.activity;
        switch (this.caseIndex) {
            case 0:
                if (activity != null) {
                    // The application must be a ChessH5App or this cast throws ClassCastException.
                    ChessH5App chessH5App = (ChessH5App)activity.getApplication();
                    if (chessH5App != null) {
                        PlayerStatsDao playerStatsDao = chessH5App.getDatabase().playerStatsDao();
                        if (playerStatsDao != null) {
                            // Only the first row is read or changed; any further rows are left as
                            // they are.
                            List<PlayerStats> list = playerStatsDao.getAll();
                            PlayerStats playerStats = null;
                            if (list != null && list.size() > 0) {
                                playerStats = list.get(0);
                                // Example: stored wins "4" with deltaWins 1 is written back as
                                // "5". A stored value that is not an integer makes parseInt throw
                                // NumberFormatException before anything is saved.
                                int winStats = Integer.parseInt(playerStats.wins);
                                int loseStats = Integer.parseInt(playerStats.losses);
                                int drawStats = Integer.parseInt(playerStats.draws);
                                playerStats.wins = String.valueOf(winStats + wins);
                                playerStats.losses = String.valueOf(loseStats + losses);
                                playerStats.draws = String.valueOf(drawStats + draws);
                                playerStatsDao.updateStats(playerStats);
                            } else {
                                // With no row yet, the deltas become the starting counts, e.g.
                                // deltas 1, 0, 0 give wins "1", losses "0", draws "0".
                                playerStats = new PlayerStats();
                                playerStats.wins = String.valueOf(wins);
                                playerStats.losses = String.valueOf(losses);
                                playerStats.draws = String.valueOf(draws);
                                playerStatsDao.insertAll(playerStats);
                            }
                        }
                    }
                }
                break;
            default:
                if (activity != null) {
                    ChessH5App chessH5App = (ChessH5App)activity.getApplication();
                    if (chessH5App != null) {
                        OnlinePlayerStatsDao onlinePlayerStatsDao = chessH5App.getDatabase().onlinePlayerStatsDao();
                        if (onlinePlayerStatsDao != null) {
                            // Same read, add and write cycle as the offline branch, on the online
                            // fields.
                            List<OnlinePlayerStats> list2 = onlinePlayerStatsDao.getAll();
                            OnlinePlayerStats onlinePlayerStats = null;
                            if (list2 != null && list2.size() > 0) {
                                onlinePlayerStats = list2.get(0);
                                int winStats = Integer.parseInt(onlinePlayerStats.onlinewins);
                                int loseStats = Integer.parseInt(onlinePlayerStats.onlinelosses);
                                int drawStats = Integer.parseInt(onlinePlayerStats.onlinedraws);
                                onlinePlayerStats.onlinewins = String.valueOf(winStats + wins);
                                onlinePlayerStats.onlinelosses = String.valueOf(loseStats + losses);
                                onlinePlayerStats.onlinedraws = String.valueOf(drawStats + draws);
                                onlinePlayerStatsDao.updateStats(onlinePlayerStats);
                            } else {
                                onlinePlayerStats = new OnlinePlayerStats();
                                onlinePlayerStats.onlinewins = String.valueOf(wins);
                                onlinePlayerStats.onlinelosses = String.valueOf(losses);
                                onlinePlayerStats.onlinedraws = String.valueOf(draws);
                                onlinePlayerStatsDao.insertAll(onlinePlayerStats);
                            }
                        }
                    }
                }
                break;
        }
    }
}
