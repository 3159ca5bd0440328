/*
 * Captures the views of the settings form plus a sensor flag. On each click it null-checks them
 * all and hands them to ViewUtils.handleClick inside a new SaveSettingsAction. Views go by
 * reference, so the action sees their state when it runs, not their state at construction. The
 * sensor flag, by contrast, is a boolean copied once at construction.
 */
package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;

import app.reflect.ViewUtils;

/**
 * Holds the settings form views captured at construction. On click it passes a SaveSettingsAction
 * built from them to ViewUtils.handleClick.
 */
public final class SettingsSaveClickListener implements View.OnClickListener {
    public final EditText thinkTimeText;
    public final SettingsFragment fragment;
    public final CheckBox showSquareIdsBox;
    public final CheckBox talkEnabledBox;
    /**
     * Plain boolean snapshot; later sensor changes don't reach this listener.
     */
    public final boolean sensorsAvailable;
    public final CheckBox shakeDeviceBox;
    public final CheckBox tapForVoiceBox;
    public final CheckBox announcePlayerBox;
    public final CheckBox faceDetectionBox;
    public final CheckBox smilingFaceBox;

    /**
     * Arguments are stored one to one in fields, and the same order is used again when building
     * SaveSettingsAction.
     */
    public SettingsSaveClickListener(EditText thinkTimeEditText, SettingsFragment settingsFragment, CheckBox showIdsCheckBox, CheckBox talkEnabledCheckBox, boolean hasSensors, CheckBox shakeDeviceCheckBox, CheckBox tapScreenCheckBox, CheckBox announcePlayersCheckBox, CheckBox voiceOnFaceCheckBox, CheckBox voiceOnSmilingFaceCheckBox) {
        thinkTimeText = thinkTimeEditText;
        fragment = settingsFragment;
        showSquareIdsBox = showIdsCheckBox;
        talkEnabledBox = talkEnabledCheckBox;
        sensorsAvailable = hasSensors;
        shakeDeviceBox = shakeDeviceCheckBox;
        tapForVoiceBox = tapScreenCheckBox;
        announcePlayerBox = announcePlayersCheckBox;
        faceDetectionBox = voiceOnFaceCheckBox;
        smilingFaceBox = voiceOnSmilingFaceCheckBox;
    }

    @Override
    public final void onClick(View view) {
        EditText thinkTimeEt = thinkTimeText;
        // Each null check throws before any action is built, so one missing view stops the whole
        // save.
        Intrinsics.checkNotNullParameter(thinkTimeEt, "$thinkTimeEt");
        SettingsFragment settingsFragment = this.fragment;
        Intrinsics.checkNotNullParameter(settingsFragment, "this$0");
        CheckBox showIdsCheckBox = showSquareIdsBox;
        Intrinsics.checkNotNullParameter(showIdsCheckBox, "$showIdsCheckBox");
        CheckBox talkCheckBox = this.talkEnabledBox;
        Intrinsics.checkNotNullParameter(talkCheckBox, "$talkEnabledCheckBox");
        CheckBox shakeCheckBox = shakeDeviceBox;
        Intrinsics.checkNotNullParameter(shakeCheckBox, "$shakeDeviceCheckBox");
        CheckBox tapCheckBox = tapForVoiceBox;
        Intrinsics.checkNotNullParameter(tapCheckBox, "$tapScreenCheckBox");
        CheckBox announceCheckBox = announcePlayerBox;
        Intrinsics.checkNotNullParameter(announceCheckBox, "$announcePlayersCheckBox");
        CheckBox faceCheckBox = faceDetectionBox;
        Intrinsics.checkNotNullParameter(faceCheckBox, "$voiceOnFaceEnabledCheckBox");
        CheckBox smilingFaceCheckBox = smilingFaceBox;
        Intrinsics.checkNotNullParameter(smilingFaceCheckBox, "$voiceOnSmilingFaceEnabledCheckBox");
        // The clicked view must be non-null as well; it is the view handed to handleClick.
        Intrinsics.checkNotNullExpressionValue(view, "it");
        // Arguments follow SaveSettingsAction's constructor order. Most of them are CheckBoxes, so
        // swapping two still compiles but saves one setting under another's name.
        ViewUtils.handleClick(view, new SaveSettingsAction(thinkTimeEt, settingsFragment, showIdsCheckBox, talkCheckBox, sensorsAvailable, shakeCheckBox, tapCheckBox, announceCheckBox, faceCheckBox, smilingFaceCheckBox));
    }
}
