/*
 * Holds the statistics screen's texts as LiveData that the screen observes, with every count kept
 * as a String ready to show. setRecord and setOnlineRecord each replace three counts at once, and
 * setOnlineCounts turns raw online numbers into a badge string. Each setValue call must run on the
 * main thread, as LiveData requires.
 */
package app.stats;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * The texts of the statistics screen: the summary, the local and online win/loss/draw counts,
 * the online badges and the total number of games.
 */
public final class StatsViewModel extends ViewModel {
    public final MutableLiveData<String> summaryText = new MutableLiveData<>("");
    public final MutableLiveData<String> totalGamesText = new MutableLiveData<>();
    public final MutableLiveData<String> winCount = new MutableLiveData<>("0");
    public final MutableLiveData<String> lossesCount = new MutableLiveData<>("0");
    public final MutableLiveData<String> drawsCount = new MutableLiveData<>("0");
    public final MutableLiveData<String> onlineWinCount = new MutableLiveData<>("0");
    public final MutableLiveData<String> onlineLossesCount = new MutableLiveData<>("0");
    public final MutableLiveData<String> onlineDrawsCount = new MutableLiveData<>("0");
    public final MutableLiveData<String> onlineBadges = new MutableLiveData<>("");

    public void setRecord(String wins, String losses, String draws) {
        winCount.setValue(wins);
        lossesCount.setValue(losses);
        drawsCount.setValue(draws);
    }

    public void setOnlineRecord(String wins, String losses, String draws) {
        onlineWinCount.setValue(wins);
        onlineLossesCount.setValue(losses);
        onlineDrawsCount.setValue(draws);
    }

    /**
     * Only forwards to setOnlineRecord, so both names set the same three fields.
     */
    public void updateOnlineStats(String wins, String losses, String draws) {
        setOnlineRecord(wins, losses, draws);
    }

    /** The badges that the online players list shows beside a player's name (OnlinePlayerAdapter). */
    public void setOnlineCounts(int wins, int losses, int draws) {
        // Example: 150 wins, 40 losses and 20 draws give 210 games and a rate of about 0.71. That
        // earns the 10-, 100- and 200-game badges and all three 200-game rate badges (20, 50 and
        // 70 percent), but nothing from the 1000-game tier.
        int totalGames = wins + losses + draws;
        // With no games the rate is 0/0.0, which is NaN, but no rate test is reached because the
        // first one needs 200 games.
        double winRate = wins / (double) totalGames;
        String badges = "";
        if (totalGames >= 10) badges += "\uD83C\uDF89";
        if (totalGames >= 100) badges += "\uD83D\uDCAF";
        if (totalGames >= 200) {
            badges += "\u2B50\uFE0F ";
            if (winRate * 100 >= 20) badges += "\uD83E\uDD49";
            if (winRate * 100 >= 50) badges += "\uD83E\uDD48";
            if (winRate * 100 >= 70) badges += "\uD83E\uDD47";
        }
        if (totalGames >= 1000) {
            badges += " ";
            if (winRate * 100 >= 50) badges += "\uD83C\uDFC5";
            if (winRate * 100 >= 70) badges += "\uD83D\uDC8E";
        }
        if (totalGames >= 2000) {
            badges += " ";
            if (winRate * 100 >= 70) badges += "\uD83C\uDFC6";
            if (winRate * 100 >= 90) badges += "\uD83D\uDC51";
        }
        onlineBadges.setValue(badges);
    }
}
