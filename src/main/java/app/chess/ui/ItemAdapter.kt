/*
 * Drives one RecyclerView in one of three layouts chosen by mode: numbered text rows from a Vector
 * in modes 0 and 1, or shop rows from a list of ShopItem in any other mode. mode and mList are
 * fixed at construction. onCreateViewHolder, onBindViewHolder and getItemCount each branch on mode
 * the same way, so the holder built for a mode is the one its bind casts to. Shop rows get a
 * description, a price and six piece images, and carry a ShopItemClickListener with this adapter,
 * the position and 0.
 */
package app.chess.ui

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import app.shop.ShopItem
import app.shop.ShopItemClickListener
import app.shop.ShopItemViewHolder
import com.game.hands.h5_chess.R
import java.util.AbstractList
import java.util.Vector

/**
 * Modes 0 and 1 expect mList to be a Vector and every other mode an ArrayList<ShopItem>. A
 * mismatch fails at the first cast in onCreateViewHolder, onBindViewHolder or getItemCount.
 */
internal class ItemAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Typed as AbstractList so one field can hold either list; each use casts it back according to
     * mode.
     */
    val mList: AbstractList<*>
    /**
     * Set to 2 by the ShopItem constructor; the Vector constructor stores whatever mode it is
     * given.
     */
    val mode: Int


    constructor(shopItems: ArrayList<ShopItem>) : super() {
        mList = shopItems
        mode = 2
    }

    /**
     * Any mode is accepted here. A Vector with a mode other than 0 or 1 fails the ArrayList cast
     * in getItemCount().
     */
    constructor(movesPlayed: Vector<*>, mode: Int) : super() {
        mList = movesPlayed
        this.mode = mode
    }

    public override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        // Modes 0 and 1 inflate the same playerlabel_item layout and differ only in the holder
        // class, which picks the colour scheme in onBindViewHolder.
        when (mode) {
            0 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.playerlabel_item, parent, false)
                return PlayerLabelHolder(view as TextView)
            }
            1 -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.playerlabel_item, parent, false)
                return GameLabelHolder(view as TextView)
            }
            else -> {
                val view: View = LayoutInflater.from(parent.context)
                    .inflate(R.layout.shopitem_item, parent, false)
                return ShopItemViewHolder(view as ConstraintLayout)
            }
        }
    }

    public override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (mode) {
            0 -> {
                (holder as PlayerLabelHolder).apply {
                    val textView: TextView = text
                    // Even positions get a white background with black text and odd ones the
                    // reverse, so the rows alternate starting from white.
                    if (position % 2 == 0) {
                        textView.setBackgroundColor(Color.WHITE)
                        textView.setTextColor(Color.BLACK)
                    } else {
                        textView.setBackgroundColor(Color.BLACK)
                        textView.setTextColor(Color.WHITE)
                    }
                    // Numbering is 1-based: position 0 holding element X shows "1: X".
                    textView.text = "${position + 1}: " + (mList as Vector<*>)[position]
                }
            }

            1 -> {
                (holder as GameLabelHolder).apply {
                    val textView: TextView = text
                    // Same even/odd alternation as mode 0, but the backgrounds come from the two
                    // colour strings instead of plain white and black.
                    if (position % 2 == 0) {
                        textView.setBackgroundColor(Color.parseColor("#55FFFFFF"))
                        textView.setTextColor(Color.BLACK)
                    } else {
                        textView.setBackgroundColor(Color.parseColor("#55555555"))
                        textView.setTextColor(Color.WHITE)
                    }
                    textView.text = "${position + 1}: " + (mList as Vector<*>)[position]
                }
            }

            else -> {
                val shopHolder = holder as ShopItemViewHolder
                val view = shopHolder.container
                val description = view.findViewById<TextView>(R.id.tv_shopitem_description)
                val pawnImage = view.findViewById<ImageView>(R.id.iv_shopitem_PAWN)
                val rookImage = view.findViewById<ImageView>(R.id.iv_shopitem_ROOK)
                val knightImage = view.findViewById<ImageView>(R.id.iv_shopitem_KNIGHT)
                val bishopImage = view.findViewById<ImageView>(R.id.iv_shopitem_BISHOP)
                val queenImage = view.findViewById<ImageView>(R.id.iv_shopitem_QUEEN)
                val kingImage = view.findViewById<ImageView>(R.id.iv_shopitem_KING)
                val price = view.findViewById<TextView>(R.id.tv_shopitem_price)
                // Each field re-casts mList and indexes it by the same position, so every view in
                // the row shows the same ShopItem.
                description.text = (mList as ArrayList<ShopItem>)[position].description

                pawnImage.setImageResource((mList as ArrayList<ShopItem>)[position].pawnImage)
                rookImage.setImageResource((mList as ArrayList<ShopItem>)[position].rookImage)
                knightImage.setImageResource((mList as ArrayList<ShopItem>)[position].knightImage)
                bishopImage.setImageResource((mList as ArrayList<ShopItem>)[position].bishopImage)
                queenImage.setImageResource((mList as ArrayList<ShopItem>)[position].queenImage)
                kingImage.setImageResource((mList as ArrayList<ShopItem>)[position].kingImage)
                price.text = (mList as ArrayList<ShopItem>)[position].price

                shopHolder.container.setOnClickListener(ShopItemClickListener(this, position, 0))
            }
        }
    }

    public override fun getItemCount(): Int {
        // Modes 0 and 1 return the Vector size; any other mode falls through to the ArrayList cast
        // below.
        when (mode) {
            0 -> return (mList as Vector<*>).size
            1 -> return (mList as Vector<*>).size
        }
        return (mList as ArrayList<*>).size
    }
}
