/*
 * Shows one row per GameConfigHolder in games, with its title and its result after "Game over: ".
 * Rows are inflated from gamelabel_item, wrapped in LinearRowHolder and filled by position. Each
 * row gets a ShopItemClickListener built with this adapter, the row's position and 1.
 */
package app.chess.ui

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.RecyclerView
import app.game.GameConfigHolder
import app.shop.ShopItemClickListener
import com.game.hands.h5_chess.R

internal class GameHistoryAdapter(@JvmField val games: ArrayList<GameConfigHolder>, @JvmField val fragment: FragmentManager?) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val view: View = LayoutInflater.from(parent.context)
            .inflate(R.layout.gamelabel_item, parent, false)
        return LinearRowHolder(view as LinearLayout)
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val row = (holder as LinearRowHolder).row
        val label = row.findViewById<TextView>(R.id.tv_gamelabel_title)
        val results = row.findViewById<TextView>(R.id.tv_gamelabel_result)
        label.text = games[position].title
        results.text = "Game over: " + games[position].result
        // The listener keeps the position from this bind; ItemAdapter's shop mode passes 0 to the
        // same listener class where this passes 1.
        row.setOnClickListener(ShopItemClickListener(this, position, 1))
    }

    override fun getItemCount(): Int {
        return games.size
    }
}
