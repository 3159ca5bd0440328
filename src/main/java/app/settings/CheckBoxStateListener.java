/*
 * Links one check box to another through its checked-state callback: the listener holds the other
 * box and a kind chosen at construction, and reacts only when the watched box becomes checked.
 */
package app.settings;

import android.widget.CheckBox;
import android.widget.CompoundButton;

import kotlin.jvm.internal.Intrinsics;

public final class CheckBoxStateListener implements CompoundButton.OnCheckedChangeListener {
    public final CheckBox otherBox;
    public final int kind;

    public CheckBoxStateListener(CheckBox checkBox, int index) {
        kind = index;
        otherBox = checkBox;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        // Kind 0 checks the other box as well; kind 1 and every other kind uncheck it, so in those
        // cases both boxes can't stay checked.
        switch (kind) {
            case 0:
                Intrinsics.checkNotNullParameter(otherBox, "$talkEnabledCheckBox");
                if (isChecked) {
                    otherBox.setChecked(true);
                    return;
                }
                // Unchecking the watched box never changes the other one.
                return;
            case 1:
                Intrinsics.checkNotNullParameter(otherBox, "$voiceOnSmilingFaceEnabledCheckBox");
                if (isChecked) {
                    otherBox.setChecked(false);
                    return;
                }
                return;
            default:
                Intrinsics.checkNotNullParameter(otherBox, "$voiceOnFaceEnabledCheckBox");
                if (isChecked) {
                    otherBox.setChecked(false);
                    return;
                }
                return;
        }
    }
}
