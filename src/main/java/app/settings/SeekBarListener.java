/*
 * Reacts to seek bar moves on a settings screen: kind 0 drives difficulty and any other kind
 * drives shake force. Each move updates a label under the root view when that label is found, and
 * writes the raw progress to a field of the fragment.
 */
package app.settings;

import android.view.View;
import android.widget.SeekBar;
import android.widget.TextView;

import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import java.util.Arrays;

import kotlin.jvm.internal.Intrinsics;

public final class SeekBarListener implements SeekBar.OnSeekBarChangeListener {
    public final int kind;
    public final View root;
    public final SettingsFragment fragment;

    public SeekBarListener(View view, SettingsFragment settingsFragment, int index) {
        kind = index;
        root = view;
        fragment = settingsFragment;
    }

    @Override
    public final void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
        SettingsFragment settingsFragment = fragment;
        View view = root;
        Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        switch (kind) {
            case 0:
                TextView textView = (TextView) view.findViewById(R.id.textView4);
                // The label is optional; a missing view skips the text, but the value is still
                // stored.
                if (textView != null) {
                    textView.setText("Difficulty: " + progress);
                }
                settingsFragment.difficulty = progress;
                return;
            default:
                TextView shakeForceLabel = (TextView) view.findViewById(R.id.shakeDeviceForceLevelTv);
                if (shakeForceLabel != null) {
                    // The label shows progress as G force, progress times 0.1 plus 1.1: progress 0
                    // shows 1.1G and progress 9 shows 2.0G. String.format uses the default locale,
                    // so the decimal separator may be a comma.
                    shakeForceLabel.setText("Shake force level:  " + String.format("%.1f", Arrays.copyOf(new Object[]{Float.valueOf((progress * 0.1f) + 1.1f)}, 1)) + "G");
                }
                // The stored value is the raw progress, not the G figure shown.
                settingsFragment.shakeForceLevel = progress;
        }
    }

    @Override
    public final void onStartTrackingTouch(SeekBar seekBar) {
        // Touch start and stop only null-check the bar, in both kinds.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }

    @Override
    public final void onStopTrackingTouch(SeekBar seekBar) {
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
                return;
            default:
                Intrinsics.checkNotNullParameter(seekBar, "seekBar");
        }
    }
}
