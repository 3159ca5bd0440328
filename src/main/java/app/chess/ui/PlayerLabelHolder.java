/*
 * RecyclerView holder whose whole item view is one TextView, kept in the text field.
 */
package app.chess.ui;

import androidx.recyclerview.widget.RecyclerView;

import android.widget.TextView;

public final class PlayerLabelHolder extends RecyclerView.ViewHolder
{
    public final TextView text;

    public PlayerLabelHolder(TextView text) {
        super(text);
        this.text = text;
    }
}
