/*
 * Does one of two jobs picked by caseIndex. Index 0 refreshes the move list dialog, redrawing
 * every row and scrolling to the newest move. Any other index creates a Volley queue for the
 * activity and queues two GET string requests. The first is answered through CommonCallback and
 * ErrorCallback with code 9, the second through the pixel listeners.
 */
package app.chess.callbacks;

import androidx.recyclerview.widget.RecyclerView;

import com.game.hands.h5_chess.GameActivity;

import com.android.volley.RequestQueue;

import app.chess.ui.ItemAdapter;
import app.common.CommonCallback;
import app.dialogs.MoveListDialogFragment;
import app.errors.ErrorCallback;
import com.android.volley.toolbox.StringRequest;
import app.reporting.PixelErrorListener;
import com.android.volley.toolbox.Volley;
import app.stats.PixelResponseListener;
import kotlin.jvm.internal.Intrinsics;

public final class MoveListUpdater implements Runnable {
    public final int caseIndex;
    public final GameActivity activity;

    public MoveListUpdater(GameActivity activity, int caseIndex) {
        this.caseIndex = caseIndex;
        this.activity = activity;
    }

    @Override
    public void run() {
        switch (this.caseIndex) {
            case 0:
                MoveListDialogFragment dialogFragment = this.activity.moveListFragment;
                ItemAdapter movesAdapter = dialogFragment.movesAdapter;
                // Mirrors a Kotlin lateinit check: if the adapter was never set this throws
                // UninitializedPropertyAccessException, so the throw null after it is never
                // reached.
                if (movesAdapter == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                    throw null;
                }
                movesAdapter.notifyDataSetChanged();
                RecyclerView movesView = dialogFragment.movesView;
                // The same lateinit-style check guards the RecyclerView before scrolling.
                if (movesView == null) {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
                // Scrolls to the last index, e.g. with 12 moves in the list it scrolls to position
                // 11.
                movesView.scrollToPosition(dialogFragment.moveList.size() - 1);
                break;
            default:
                // A new request queue is built on each run rather than shared between runs.
                RequestQueue requestQueue = Volley.newRequestQueue(this.activity);
                StringRequest stringRequest = new StringRequest("https://games.example/LChess/block.gif/?media=Android", new CommonCallback(9), new ErrorCallback(9));
                StringRequest stringRequest2 = new StringRequest("https://games.example/LChess/square.gif/", new PixelResponseListener(), new PixelErrorListener());
                requestQueue.add(stringRequest);
                requestQueue.add(stringRequest2);
        }
    }
}
