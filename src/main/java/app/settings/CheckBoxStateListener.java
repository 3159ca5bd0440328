package app.settings;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import runtime.NullChecks;

/**
 * The held box is the one this listener changes; which box that is depends on the caller.
 */
public final class CheckBoxStateListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox val$voiceOnSmilingFaceEnabledCheckBox;
    public final int CheckBoxStateListenerIndexes;

    public CheckBoxStateListener(CheckBox checkBox, int i) {
        CheckBoxStateListenerIndexes = i;
        val$voiceOnSmilingFaceEnabledCheckBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (CheckBoxStateListenerIndexes) {
            // Case 0 turns the held box on when this one is checked. Cases 1 and 2 turn it off,
            // keeping the two boxes exclusive.
            case 0:
                NullChecks.checkParameterNotNull("$talkEnabledCheckBox", val$voiceOnSmilingFaceEnabledCheckBox);
                // In every case, unchecking leaves the held box alone.
                if (isChecked) {
                    val$voiceOnSmilingFaceEnabledCheckBox.setChecked(true);
                    return;
                }
                return;
            case 1:
                NullChecks.checkParameterNotNull("$voiceOnSmilingFaceEnabledCheckBox", val$voiceOnSmilingFaceEnabledCheckBox);
                if (isChecked) {
                    val$voiceOnSmilingFaceEnabledCheckBox.setChecked(false);
                    return;
                }
                return;
            default:
                NullChecks.checkParameterNotNull("$voiceOnFaceEnabledCheckBox", val$voiceOnSmilingFaceEnabledCheckBox);
                if (isChecked) {
                    val$voiceOnSmilingFaceEnabledCheckBox.setChecked(false);
                    return;
                }
                return;
        }
    }
}
