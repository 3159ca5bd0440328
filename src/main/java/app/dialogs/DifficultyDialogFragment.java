/*
 * Builds a dialog for changing difficulty and CPU think time, starting from the values given to
 * the constructor. onCreateDialog inflates the layout, fills the think-time field and the
 * "Difficulty: N" label, and sets the seek bar's starting position. It then attaches a mode 0
 * SeekBarListener, which keeps the label and the difficulty field in step with the bar. The
 * positive button gets a DifficultyClickListener with this fragment and the view; the negative
 * button gets DialogClickListener code 8.
 */
package app.dialogs;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.game.hands.h5_chess.R;

import app.alert.AppAlertDialog;
import app.alert.DialogParams;
import app.compat.DialogBuilder;
import app.settings.RangeInputFilter;
import app.shop.DialogClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class DifficultyDialogFragment extends DialogFragment {
    /**
     * The value the dialog opens with; it is never changed, unlike difficulty.
     */
    public final int startDifficulty;
    public final int cpuThinkTime;
    /**
     * The current pick. It starts equal to startDifficulty in onCreateDialog and is overwritten by
     * SeekBarListener on every progress change.
     */
    public int difficulty;
    public DifficultyDialogFragment(int difficulty, int cpuThinkTime) {
        this.startDifficulty = difficulty;
        this.cpuThinkTime = cpuThinkTime;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppAlertDialog dialog = null;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            DialogBuilder builder = new DialogBuilder(activity);
            LayoutInflater inflater = this.requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
            View customView = inflater.inflate(R.layout.fragment_difficulty_settings, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou\u2026ifficulty_settings, null)");
            SeekBar seekBar = (SeekBar) customView.findViewById(R.id.seekBar);
            View foundView = customView.findViewById(R.id.textView4);
            Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById(R.id.textView4)");
            TextView difficultyLabel = (TextView) foundView;
            foundView = customView.findViewById(R.id.cpuThinkTimeEt);
            Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById(R.id.cpuThinkTimeEt)");
            EditText thinkTimeField = (EditText) foundView;
            ((DialogParams) builder.params).view = customView;
            builder.setPositiveButton(R.string.set_difficulty, new DifficultyClickListener(this, customView));
            builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 8));
            // Only the RangeInputFilter is installed, and it replaces any filters the layout
            // defined.
            thinkTimeField.setFilters(new InputFilter[]{new RangeInputFilter()});
            thinkTimeField.setText(Integer.toString(this.cpuThinkTime));
            difficultyLabel.setText("Difficulty: " + this.startDifficulty);
            if (seekBar != null) {
                // The progress is set before the listener is attached, so this call does not reach
                // SeekBarListener; that is why difficulty is assigned directly just below.
                seekBar.setProgress(this.startDifficulty);
            }
            this.difficulty = this.startDifficulty;
            dialog = builder.create();
            if (seekBar != null) {
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(customView, this, 0));
            }
        }

        // The dialog stays null only when no activity is attached, which turns into an exception
        // instead of returning null to the framework.
        if (dialog == null) {
            throw new IllegalStateException("Activity cannot be null");
        } else {
            return dialog;
        }
    }
}
