/*
 * Shows a game's move list in a RecyclerView inside an alert dialog, with Save and Close buttons.
 * The constructor takes a snapshot of the game: the move Vector, the game-over and AI flags, and
 * the player names. MoveListClickListener mode 0 turns that snapshot into a SavedGame, and mode 1
 * cancels the dialog. onCreateDialog builds the layout manager, adapter and list view and wires
 * them together before creating the dialog.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.hands.h5_chess.R;

import java.util.Vector;

import app.alert.AppAlertDialog;
import app.alert.DialogParams;
import app.chess.ui.ItemAdapter;
import app.compat.DialogBuilder;
import kotlin.jvm.internal.Intrinsics;

public final class MoveListDialogFragment extends DialogFragment {
    /**
     * Must be non-null. It is stored by reference and shared by the adapter and the save path, so
     * later changes by the caller show up in both.
     */
    public final Vector moveList;
    public final boolean isGameOver;
    public final boolean isWhiteAI;
    public final boolean isBlackAI;
    public final String whitePlayerName;
    public final String blackPlayerName;
    /**
     * This field, movesAdapter and movesView stay null until onCreateDialog runs.
     */
    public LinearLayoutManager layoutManager;
    public ItemAdapter movesAdapter;
    public RecyclerView movesView;
    public MoveListDialogFragment(Vector moveList, boolean gameOver, boolean whiteAI, boolean blackAI, String whitePlayerName, String blackPlayerName) {
        super();
        Intrinsics.checkNotNullParameter(moveList, "moveList");
        this.moveList = moveList;
        this.isGameOver = gameOver;
        this.isWhiteAI = whiteAI;
        this.isBlackAI = blackAI;
        this.whitePlayerName = whitePlayerName;
        this.blackPlayerName = blackPlayerName;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppAlertDialog dialog = null;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            DialogBuilder builder = new DialogBuilder(activity);
            LayoutInflater inflater = this.requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
            View customView = inflater.inflate(R.layout.fragment_movelist, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layout.fragment_movelist, null)");
            ((DialogParams) builder.params).view = customView;
            builder.setPositiveButton(R.string.save_game, new MoveListClickListener(this, 0));
            builder.setNegativeButton(R.string.close, new MoveListClickListener(this, 1));

            this.layoutManager = new LinearLayoutManager(this.getContext());
            this.movesAdapter = new ItemAdapter(this.moveList, 0);
            View foundView = customView.findViewById(R.id.rv_movelist);
            // The cast has no null check, so a layout without rv_movelist fails at the next call.
            RecyclerView recyclerView = (RecyclerView) foundView;
            // false lets the list's own size follow changes in its items.
            recyclerView.setHasFixedSize(false);
            LinearLayoutManager manager = this.layoutManager;
            // Both fields were assigned just above, so these uninitialized-property checks do not
            // trigger in this flow; their messages use the names viewManager and viewAdapter.
            if (manager == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewManager");
                throw null;
            }

            recyclerView.setLayoutManager(manager);
            ItemAdapter adapter = this.movesAdapter;
            if (adapter == null) {
                Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                throw null;
            }
            recyclerView.setAdapter(adapter);
            Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById<\u2026viewAdapter\n            }");
            this.movesView = recyclerView;
            dialog = builder.create();
        }

        // A null dialog means no activity was attached.
        if (dialog == null) {
            throw new IllegalStateException("Activity cannot be null");
        } else {
            return dialog;
        }
    }
}
