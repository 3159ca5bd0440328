/*
 * Keeps related check boxes under a root view consistent when one box changes. Kinds 0 and 1 clear
 * the tap-screen box or the shake-device box when the watched box is checked. Kind 2 clears the
 * announcements box when the watched box is unchecked. Other kinds do nothing.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;

import com.game.hands.h5_chess.R;

import kotlin.jvm.internal.Intrinsics;

public final class ToggleCheckListener implements CompoundButton.OnCheckedChangeListener {
    public final int kind;
    public final View root;

    public ToggleCheckListener(View view, int index) {
        kind = index;
        root = view;
    }

    @Override
    public final void onCheckedChanged(CompoundButton compoundButton, boolean isChecked) {
        switch (kind) {
            case 0:
                View tapScreenView = root.findViewById(R.id.tapScreenCheckBox);
                // The target is looked up on each change; a missing id throws, and a view that is
                // not a CheckBox fails the cast.
                Intrinsics.checkNotNullExpressionValue(tapScreenView, "root.findViewById(R.id.tapScreenCheckBox)");
                CompoundButton tapScreenBox = (CheckBox) tapScreenView;
                if (isChecked) {
                    tapScreenBox.setChecked(false);
                    return;
                }
                return;
            case 1:
                View shakeDeviceView = root.findViewById(R.id.shakeDeviceCheckBox);
                Intrinsics.checkNotNullExpressionValue(shakeDeviceView, "root.findViewById(R.id.shakeDeviceCheckBox)");
                CheckBox shakeDeviceBox = (CheckBox) shakeDeviceView;
                if (isChecked) {
                    shakeDeviceBox.setChecked(false);
                    return;
                }
                return;
            case 2:
                View announcementsView = root.findViewById(R.id.enableAnnouncementsCheckBox);
                Intrinsics.checkNotNullExpressionValue(announcementsView, "root.findViewById(R.id.e\u2026bleAnnouncementsCheckBox)");
                CompoundButton announcementsBox = (CheckBox) announcementsView;
                // Here the direction is reversed: turning the watched box off turns announcements
                // off, and turning it on changes nothing.
                if (!isChecked) {
                    announcementsBox.setChecked(false);
                    return;
                }
                return;
        }
    }
}
