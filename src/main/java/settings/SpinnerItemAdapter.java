/*
 * Adapts two parallel lists for a Spinner. Position i shows the images in chessSets at i, and
 * getItem returns setIds at i. getCount follows chessSets, so setIds must be at least as long, or
 * getItem throws IndexOutOfBoundsException.
 */
package settings;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;

import com.game.hands.h5_chess.R;

import java.util.ArrayList;

/**
 * The chess-set spinner's rows: each row shows the piece images of one unlocked set; the item at a
 * position is that set's id.
 */
public final class SpinnerItemAdapter extends BaseAdapter {
    public final ArrayList<int[]> chessSets;
    public final ArrayList<Integer> setIds;
    public final LayoutInflater inflater;

    public SpinnerItemAdapter(ArrayList<int[]> chessSets, ArrayList<Integer> setIds, LayoutInflater inflater) {
        this.chessSets = chessSets;
        this.setIds = setIds;
        this.inflater = inflater;
    }

    @Override
    public int getCount() {
        return chessSets.size();
    }

    @Override
    public Object getItem(int position) {
        return setIds.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The id is the position itself, not the set id that getItem returns.
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        // convertView is reused when given; either way the layout's root must be a LinearLayout,
        // or the cast fails.
        LinearLayout row = (LinearLayout) (convertView != null ? convertView : inflater.inflate(R.layout.spinner_chess_set_item, parent, false));
        // Clears the images left over from the position this recycled row last showed before
        // adding the images for this one.
        row.removeAllViews();
        for (int res : chessSets.get(position)) {
            // Each image is inflated with the row as parent for its layout params but not attached
            // (false), then added once by addView.
            ImageView piece = (ImageView) inflater.inflate(R.layout.spinner_chess_piece_image, row, false);
            piece.setImageResource(res);
            row.addView(piece);
        }
        return row;
    }
}
