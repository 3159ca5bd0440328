package app.shop;

import G0.d0_2;

import androidx.constraintlayout.widget.ConstraintLayout;

/**
 * Keeps one shop row's root layout so binding code can reach it.
 */
public final class ShopItemViewHolder extends d0_2 {

    public final ConstraintLayout container;

    public ShopItemViewHolder(ConstraintLayout container) {
        super(container);
        this.container = container;
    }
}
