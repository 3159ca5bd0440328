/*
 * Lists online players from a shared Hashtable as ranked rows, sorted by wins and then by losses.
 * Each row shows the name with achievement marks, the language, and the win, loss and draw counts.
 * getItemCount copies the table into list and sorts it, and onBindViewHolder reads that list by
 * position, so binds see the order from the latest count. The row marked thisIsMe is painted red
 * and starts a background write of the player's current and best rank into the app database. Each
 * row gets a PlayerClickListener built with this adapter, the position, the holder and the
 * language index.
 */
package app.chess.ui

import android.content.Context
import android.graphics.Color
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.FragmentActivity
import androidx.recyclerview.widget.RecyclerView
import com.game.hands.h5_chess.ChessH5App
import com.game.hands.h5_chess.R
import com.game.hands.h5_chess.database.AppDatabase
import com.game.hands.h5_chess.database.BestRankStats
import com.game.hands.h5_chess.database.LastRankStats
import com.game.hands.h5_chess.multiplayerio.OPInfo
import java.util.Collections
import java.util.Hashtable
import java.util.LinkedList
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class OnlinePlayerAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Not copied here; list is rebuilt from it on each getItemCount call.
     */
    val onlinePlayers: Hashtable<Int, OPInfo>
    /**
     * Snapshot of onlinePlayers' entries in ranked order; its index is the adapter position.
     */
    lateinit var list: LinkedList<MutableMap.MutableEntry<Int, OPInfo>>
    /**
     * Nullable; its application is cast to ChessH5App to reach the database when the own row is
     * bound.
     */
    val owner: FragmentActivity?
    val dialogFragment: DialogFragment
    lateinit var context: Context

    constructor(
        onlinePlayers: Hashtable<Int, OPInfo>, owner: FragmentActivity?,
        dialogFragment: DialogFragment
    ) : super() {
        this.onlinePlayers = onlinePlayers
        this.owner = owner
        this.dialogFragment = dialogFragment
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Kept for onBindViewHolder, which reads the Languages array through it.
        context = parent.context
        val opRow = LayoutInflater.from(parent.context)
            .inflate(R.layout.content_online_opponent, parent, false) as ConstraintLayout
        return PlayerRowHolder(opRow)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        // The holder keeps only the row layout, so each text view is looked up again on every
        // call.
        val rowHolder = holder as PlayerRowHolder
        // Even positions get light grey on the row and on each text view. Odd positions get a
        // darker grey row with transparent (0) text backgrounds, so the row colour shows through.
        if (position % 2 == 0) {
            rowHolder.layout.setBackgroundColor(Color.LTGRAY)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName)
                .setBackgroundColor(Color.LTGRAY)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName)
                .setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_language)
                .setBackgroundColor(Color.LTGRAY)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_language).setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins)
                .setBackgroundColor(Color.LTGRAY)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins).setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses)
                .setBackgroundColor(Color.LTGRAY)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses)
                .setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws)
                .setBackgroundColor(Color.LTGRAY)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws).setTextColor(Color.BLACK)
        } else {
            rowHolder.layout.setBackgroundColor(Color.argb(255, 190, 190, 190))
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName).setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_language).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_language).setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins).setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses).setTextColor(Color.BLACK)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws).setTextColor(Color.BLACK)
        }
        // Runs after the alternating colours, so the own row's red background and white text
        // override them.
        if (list[position].value.thisIsMe) {
            rowHolder.layout.setBackgroundColor(Color.argb(255, 200, 50, 50))
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName).setTextColor(Color.WHITE)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_language).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_language).setTextColor(Color.WHITE)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins).setTextColor(Color.WHITE)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses)
                .setTextColor(Color.WHITE)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws).setBackgroundColor(0)
            rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws).setTextColor(Color.WHITE)
            // Store the own rank as the last rank and keep the best rank up to date
            GlobalScope.launch(Dispatchers.IO) {
                {
                    // Runs on every bind of the own row, so scrolling it back into view writes the
                    // ranks again.
                    val db: AppDatabase = (owner?.application as ChessH5App).database
                    db.lastRankStatsDao()?.deleteAll()
                    val stats = LastRankStats()
                    // The rank is 1-based: position 0 gives 1. An unbound holder gives -1 + 1 = 0.
                    stats.ranka = rowHolder.absoluteAdapterPosition + 1
                    // rankb is the number of listed players, read from list when the coroutine
                    // runs.
                    stats.rankb = list.size
                    db.lastRankStatsDao()?.insertAll(stats)
                    val bestRank = db.bestRankStatsDao()?.all
                    // The best rank is replaced when none is stored, when the stored one has ranka
                    // 0, or when the new gap rankb - ranka is at least the stored gap. For
                    // example, a stored 3 of 10 has gap 7, so a new 2 of 8 (gap 6) keeps it and a
                    // new 5 of 20 (gap 15) replaces it.
                    if (bestRank == null || bestRank.isEmpty() ||
                        bestRank.get(0).ranka == 0
                    ) {
                        db.bestRankStatsDao()?.deleteAll()
                        val bstats = BestRankStats()
                        bstats.ranka = stats.ranka
                        bstats.rankb = stats.rankb
                        db.bestRankStatsDao()?.insertAll(bstats)
                    } else if (bestRank.get(0).rankb - bestRank.get(0).ranka
                        <= stats.rankb - stats.ranka
                    ) {
                        db.bestRankStatsDao()?.deleteAll()
                        val bstats = BestRankStats()
                        bstats.ranka = stats.ranka
                        bstats.rankb = stats.rankb
                        db.bestRankStatsDao()?.insertAll(bstats)
                    }
                    Unit
                }()
            }
        }
        val tvName = rowHolder.layout.findViewById<TextView>(R.id.tv_op_opponentName)
        val tvLanguage = rowHolder.layout.findViewById<TextView>(R.id.tv_op_language)
        val tvWins = rowHolder.layout.findViewById<TextView>(R.id.tv_op_wins)
        val tvLosses = rowHolder.layout.findViewById<TextView>(R.id.tv_op_losses)
        val tvDraws = rowHolder.layout.findViewById<TextView>(R.id.tv_op_draws)
        // flagIndex serves as the index into the Languages array and is also passed to the click
        // listener.
        val language = list[position].value.flagIndex
        val wins = list[position].value.wins
        val losses = list[position].value.losses
        val draws = list[position].value.draws
        // The marks below depend only on the total game count and the win rate. With zero games
        // winRate is NaN, but no threshold is reached then either.
        val totalGames = wins + losses + draws
        val winRate = wins / totalGames.toDouble()
        var extraLabels = ""
        // The thresholds add up. For example, 250 games with 100 wins (rate 0.4) get the 10, 100
        // and 200 marks plus the 20% medal, while the 50% and 70% medals are skipped.
        if (totalGames >= 10) extraLabels += "\uD83C\uDF89" // 🎉
        if (totalGames >= 100) extraLabels += "\uD83D\uDCAF" // 💯
        if (totalGames >= 200) {
            extraLabels += "\u2B50\uFE0F " // ⭐️
            if (winRate * 100 >= 20) extraLabels += "\uD83E\uDD49" // 🥉
            if (winRate * 100 >= 50) extraLabels += "\uD83E\uDD48" // 🥈
            if (winRate * 100 >= 70) extraLabels += "\uD83E\uDD47" // 🥇
        }
        // The groups from 1000 and from 2000 games each start with a space, which separates them
        // from the earlier marks.
        if (totalGames >= 1000) {
            extraLabels += " "
            if (winRate * 100 >= 50) extraLabels += "\uD83C\uDFC5" // 🏅
            if (winRate * 100 >= 70) extraLabels += "\uD83D\uDC8E" // 💎
        }
        if (totalGames >= 2000) {
            extraLabels += " "
            if (winRate * 100 >= 70) extraLabels += "\uD83C\uDFC6" // 🏆
            if (winRate * 100 >= 90) extraLabels += "\uD83D\uDC51" // 👑
        }
        // The ": " separator is added only when a mark was earned, so a player with fewer than 10
        // games shows just the name.
        if (!extraLabels.isBlank()) extraLabels = ": $extraLabels"
        // The name is preceded by a fixed character built from the code point and two spaces.
        tvName.text = String(Character.toChars(128125)) + "  " + list[position].value.name + extraLabels
        tvWins.text = "WINS:" + list[position].value.wins
        tvLosses.text = "LOSSES:" + list[position].value.losses
        tvDraws.text = "DRAWS:" + list[position].value.draws
        val languages = context.resources.getStringArray(R.array.Languages)
        // A flagIndex outside the Languages array shows the first language, as the flags do.
        tvLanguage.text = languages.getOrElse(language) { languages[0] }
        // The listener keeps the position from this bind, in the order sorted by getItemCount().
        rowHolder.layout.setOnClickListener(PlayerClickListener(this, position, rowHolder, language))
    }

    /**
     * getItemCount() rebuilds and re-sorts list from onlinePlayers on every call. onBindViewHolder reads list by position,
     * so getItemCount() must run first, or the lateinit list throws.
     */
    override fun getItemCount(): Int {
        // Copies the entries into a new list so that sorting leaves onlinePlayers untouched.
        list = LinkedList<MutableMap.MutableEntry<Int, OPInfo>>(onlinePlayers.entries)
        // Most wins come first, and equal wins put fewer losses first: for example, 5 wins and 2
        // losses come before 5 wins and 4 losses, which come before 3 wins and 0 losses.
        Collections.sort(list, compareByDescending<MutableMap.MutableEntry<Int, OPInfo>> { it.value.wins }.thenBy { it.value.losses })
        return list.size
    }
}
