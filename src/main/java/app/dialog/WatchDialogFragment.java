/*
 * Builds the saved-game dialog as an AlertDialog with an inflated custom layout and three buttons.
 * Positive, negative and neutral map to listener indices 0, 1 and 2, and every listener shares
 * this fragment and its savedGame. The dialog can only be built while an activity is attached;
 * otherwise creation throws.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import androidx.appcompat.app.AlertDialog;

import com.game.hands.h5_chess.R;

import app.game.GameConfigHolder;

/**
 * Three-button dialog for the given saved game. All clicks go to DialogClickListener with indices
 * 0, 1 and 2.
 */
public final class WatchDialogFragment extends DialogFragment {
    /**
     * Set once through the constructor and read by the listeners only when a button is pressed.
     */
    public final GameConfigHolder savedGame;

    public WatchDialogFragment(GameConfigHolder savedGame) {
        this.savedGame = savedGame;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        Dialog dialog;
        DialogFragment dialogFragment = this;
        // getActivity is checked first so a detached fragment reaches the IllegalStateException
        // below rather than failing inside the builder.
        FragmentActivity activity = dialogFragment.getActivity();
        if (activity != null) {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = dialogFragment.requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
            // Inflated with no parent because the AlertDialog supplies the container when setView
            // is applied.
            View customView = layoutInflater.inflate(R.layout.dialogue_play_watch, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou\u2026ialogue_play_watch, null)");
            builder.setView(customView);
            builder.setPositiveButton(R.string.continue_game, new DialogClickListener(this, 0));
            DialogClickListener listener = new DialogClickListener(this, 1);
            builder.setNegativeButton(R.string.cancel, listener);
            builder.setNeutralButton(R.string.watch_game, new DialogClickListener(this, 2));
            AlertDialog alertDialog = builder.create();
            dialog = alertDialog;
        } else
            dialog = null;

        // dialog is null only when getActivity returned null above.
        if (dialog == null)
            throw new IllegalStateException("Activity cannot be null");
        else
            return dialog;
    }
}
