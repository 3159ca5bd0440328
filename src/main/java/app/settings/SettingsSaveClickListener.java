package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import runtime.NullChecks;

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
    public final boolean sensorsAvailable;
    public final CheckBox shakeDeviceBox;
    public final CheckBox tapForVoiceBox;
    public final CheckBox announcePlayerBox;
    public final CheckBox faceDetectionBox;
    public final CheckBox smilingFaceBox;

    /**
     * The argument order must match the field assignments below, and the fifth argument is the
     * boolean flag. Swapping two check boxes would still compile but would save the wrong
     * settings.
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
        // Every captured view is checked before use, so a missing one fails here with its name
        // instead of inside the save action.
        NullChecks.checkParameterNotNull("$thinkTimeEt", thinkTimeEt);
        SettingsFragment settingsFragment = this.fragment;
        NullChecks.checkParameterNotNull("this$0", settingsFragment);
        CheckBox showIdsCheckBox = showSquareIdsBox;
        NullChecks.checkParameterNotNull("$showIdsCheckBox", showIdsCheckBox);
        CheckBox talkCheckBox = this.talkEnabledBox;
        NullChecks.checkParameterNotNull("$talkEnabledCheckBox", talkCheckBox);
        CheckBox shakeCheckBox = shakeDeviceBox;
        NullChecks.checkParameterNotNull("$shakeDeviceCheckBox", shakeCheckBox);
        CheckBox tapCheckBox = tapForVoiceBox;
        NullChecks.checkParameterNotNull("$tapScreenCheckBox", tapCheckBox);
        CheckBox announceCheckBox = announcePlayerBox;
        NullChecks.checkParameterNotNull("$announcePlayersCheckBox", announceCheckBox);
        CheckBox faceCheckBox = faceDetectionBox;
        NullChecks.checkParameterNotNull("$voiceOnFaceEnabledCheckBox", faceCheckBox);
        CheckBox smilingFaceCheckBox = smilingFaceBox;
        NullChecks.checkParameterNotNull("$voiceOnSmilingFaceEnabledCheckBox", smilingFaceCheckBox);
        NullChecks.checkExpressionNotNull("it", view);
        // The flag is passed on unchecked, in the same position as in this constructor.
        ViewUtils.handleClick(view, new SaveSettingsAction(thinkTimeEt, settingsFragment, showIdsCheckBox, talkCheckBox, sensorsAvailable, shakeCheckBox, tapCheckBox, announceCheckBox, faceCheckBox, smilingFaceCheckBox));
    }
}
