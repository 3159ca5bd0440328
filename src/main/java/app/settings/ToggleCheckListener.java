package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.game.hands.h5_chess.R;

import runtime.NullChecks;

/**
 * One listener class serves several check boxes, and the index picks the rule. Cases 0 and 1 keep
 * two options exclusive: checking this box clears tapScreenCheckBox or shakeDeviceCheckBox.
 * Unchecking changes nothing.
 */
public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int ToggleCheckListenerIndexes;
    public final View val$root0;

    public ToggleCheckListener(View view, int i) {
        ToggleCheckListenerIndexes = i;
        val$root0 = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean z) {
        switch (ToggleCheckListenerIndexes) {
            case 0:
                View findViewById = val$root0.findViewById(R.id.tapScreenCheckBox);
                // A box missing from the layout fails here by name rather than later on the cast.
                NullChecks.checkExpressionNotNull("root.findViewById(R.id.tapScreenCheckBox)", findViewById);
                CompoundButton compoundButton2 = (CheckBox) findViewById;
                if (z) {
                    compoundButton2.setChecked(false);
                    return;
                }
                return;
            case 1:
                View findViewById2 = val$root0.findViewById(R.id.shakeDeviceCheckBox);
                NullChecks.checkExpressionNotNull("root.findViewById(R.id.shakeDeviceCheckBox)", findViewById2);
                CheckBox checkBox = (CheckBox) findViewById2;
                if (z) {
                    checkBox.setChecked(false);
                    return;
                }
                return;
            case 2:
                View findViewById3 = val$root0.findViewById(2131362106);
                NullChecks.checkExpressionNotNull("root.findViewById(R.id.e\u2026bleAnnouncementsCheckBox)", findViewById3);
                CompoundButton compoundButton3 = (CheckBox) findViewById3;
                // Case 2 works the other way round: unchecking this box clears the dependent box,
                // so that box cannot stay on by itself.
                if (!z) {
                    compoundButton3.setChecked(false);
                    return;
                }
                return;
        }
    }
}
