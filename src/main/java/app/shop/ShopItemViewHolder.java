/*
 * A RecyclerView holder whose item view is a ConstraintLayout, kept as container so it can be used
 * without casting itemView.
 */
package app.shop;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

public final class ShopItemViewHolder extends RecyclerView.ViewHolder {

    public final ConstraintLayout container;

    public ShopItemViewHolder(ConstraintLayout container) {
        super(container);
        this.container = container;
    }
}
