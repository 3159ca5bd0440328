/*
 * RecyclerView holder whose whole item view is one LinearLayout, kept in the row field.
 */
package app.chess.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.LinearLayout;

public final class LinearRowHolder extends RecyclerView.ViewHolder
{
  public final LinearLayout row;

  public LinearRowHolder(LinearLayout row) {
      super(row);
      this.row = row;
  }
}
