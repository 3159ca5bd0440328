/*
 * RecyclerView holder whose item view is one ConstraintLayout; PlayerClickListener posts its
 * request action through that layout.
 */
package app.chess.ui;

import androidx.recyclerview.widget.RecyclerView;

import androidx.constraintlayout.widget.ConstraintLayout;

// OnlinePlayerAdapter
public final class PlayerRowHolder extends RecyclerView.ViewHolder
{
  public final ConstraintLayout layout;

  public PlayerRowHolder(ConstraintLayout layout) {
      super(layout);
      this.layout = layout;
  }
}
