/*
 * Builds the pre-game settings dialog for a given mode and starts a game when Play is pressed.
 * onCreateDialog inflates the layout and hides the difficulty and think-time controls for modes 5
 * to 7. It fills those controls from SavedGameStatePrefs and attaches a mode 1 SeekBarListener
 * that updates the label and the difficulty field. The Play button's ApplyClickListener later
 * reads that field, mode, the toggle and the think-time text to launch GameActivity.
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
import app.chess.state.SavedGameStatePrefs;
import app.compat.DialogBuilder;
import app.settings.RangeInputFilter;
import app.shop.DialogClickListener;
import kotlin.jvm.internal.Intrinsics;

public final class GameSettingsDialogFragment extends DialogFragment {
    /**
     * Current difficulty. It is loaded from prefs when the dialog is created, updated by
     * SeekBarListener, and read by ApplyClickListener at click time.
     */
    public int difficulty;
    /**
     * Passed unchanged to GameActivity by ApplyClickListener and used here to decide which
     * controls are hidden.
     */
    public final int mode;
    public GameSettingsDialogFragment(int mode) {
        this.mode = mode;
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {
        AppAlertDialog dialog = null;
        FragmentActivity activity = this.getActivity();
        if (activity != null) {
            DialogBuilder builder = new DialogBuilder(activity);
            LayoutInflater inflater = this.requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(inflater, "requireActivity().layoutInflater");
            View customView = inflater.inflate(R.layout.fragment_game_settings, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou\u2026ment_game_settings, null)");
            View foundView = customView.findViewById(R.id.cpuThinkTimeEt);
            Intrinsics.checkNotNullExpressionValue(foundView, "customView.findViewById(R.id.cpuThinkTimeEt)");
            EditText cpuThinkTime = (EditText) foundView;
            // Modes 5, 6 and 7 hide the think time field, seek bar, difficulty label and the view
            // cpuThinkTimeTv; the same test is repeated for each, so a new mode must be added to all
            // four.
            if (this.mode == 5 || this.mode == 6 || this.mode == 7) {
                cpuThinkTime.setVisibility(View.GONE);
            }

            ((DialogParams) builder.params).view = customView;
            // The listener gets the think-time EditText directly. In modes 5 to 7 the field is
            // hidden but still holds the prefilled value, so that value is still parsed and passed
            // to the game.
            builder.setPositiveButton(R.string.play, new ApplyClickListener(customView, this, cpuThinkTime));
            builder.setNegativeButton(R.string.cancel, new DialogClickListener(this, 9));
            SeekBar seekBar = (SeekBar) customView.findViewById(R.id.seekBar);
            if ((this.mode == 5 || this.mode == 6 || this.mode == 7) && seekBar != null) {
                seekBar.setVisibility(View.GONE);
            }

            TextView difficultyLabel = (TextView) customView.findViewById(R.id.textView4);
            if ((this.mode == 5 || this.mode == 6 || this.mode == 7) && difficultyLabel != null) {
                difficultyLabel.setVisibility(View.GONE);
            }

            TextView thinkTimeLabel = (TextView) customView.findViewById(R.id.cpuThinkTimeTv);
            if ((this.mode == 5 || this.mode == 6 || this.mode == 7) && thinkTimeLabel != null) {
                thinkTimeLabel.setVisibility(View.GONE);
            }

            cpuThinkTime.setFilters(new InputFilter[]{new RangeInputFilter()});
            // Prefilled from prefs, so with no edits Play sends back the saved think time.
            cpuThinkTime.setText(String.valueOf(SavedGameStatePrefs.getThinkTime(this.getActivity())));
            int savedDifficulty = SavedGameStatePrefs.getDifficulty(this.getActivity());
            if (seekBar != null) {
                // The progress is set before the listener is attached below, so difficulty has to
                // be assigned directly here rather than through SeekBarListener.
                seekBar.setProgress(savedDifficulty);
            }

            this.difficulty = savedDifficulty;
            if (difficultyLabel != null) {
                difficultyLabel.setText("Difficulty: " + savedDifficulty);
            }

            dialog = builder.create();
            if (seekBar != null) {
                // Mode 1 makes SeekBarListener treat the view it gets as the label itself, so the
                // label is passed here rather than customView. A null label only skips the text
                // update.
                seekBar.setOnSeekBarChangeListener(new SeekBarListener(difficultyLabel, this, 1));
            }
        }

        // A null dialog means no activity was attached.
        if (dialog == null) {
            throw new IllegalStateException("Activity cannot be null");
        } else {
            return dialog;
        }
    }
}
