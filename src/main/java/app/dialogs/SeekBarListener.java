/*
 * Drives both difficulty dialogs from one seek bar listener, switched by mode. Mode 0 finds the
 * label inside a dialog root view and updates a DifficultyDialogFragment. Any other mode treats
 * the view as the label itself and updates a GameSettingsDialogFragment. Every progress change,
 * whether from the user or from code, rewrites the label as "Difficulty: N" and stores N on the
 * fragment. The tracking callbacks only check their argument.
 */
package app.dialogs;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;

import com.game.hands.h5_chess.R;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final View view;
    public final DialogFragment fragment;
    /**
     * Must match the fragment type: 0 for DifficultyDialogFragment, anything else for
     * GameSettingsDialogFragment; a mismatch throws ClassCastException on the first progress
     * change.
     */
    public final int mode;

    public SeekBarListener(View view, DialogFragment fragment, int mode) {
        this.mode = mode;
        this.view = view;
        this.fragment = fragment;
    }

    @Override
    public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        switch (this.mode) {
            // Here view must be the dialog root; the label is looked up on every change, and a
            // missing label only skips the text.
            case 0: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                TextView textView = (TextView) this.view.findViewById(R.id.textView4);
                if (textView != null) {
                    textView.setText("Difficulty: " + progress);
                }

                ((DifficultyDialogFragment) this.fragment).difficulty = progress;
                break;
            }
            // Here view is the label itself and may be null, as GameSettingsDialogFragment passes
            // whatever findViewById returned.
            default: {
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                TextView textView = (TextView) this.view;
                if (textView != null) {
                    textView.setText("Difficulty: " + progress);
                }

                ((GameSettingsDialogFragment) this.fragment).difficulty = progress;
            }
        }
    }

    @Override
    public void onStartTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }

    @Override
    public void onStopTrackingTouch(SeekBar seekBar) {
        switch (this.mode) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                break;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }

}
