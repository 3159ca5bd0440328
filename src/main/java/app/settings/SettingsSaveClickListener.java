package app.settings;

import android.view.View;
import android.widget.CheckBox;
import android.widget.EditText;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import runtime.NullChecks;

import app.reflect.ViewUtils;

/**
 * Holds the settings form views captured at construction. On click it passes a SaveSettingsAction
 * built from them to ViewUtils.animateClick.
 */
public final class SettingsSaveClickListener implements View.OnClickListener {
    public final EditText val$thinkTime;
    public final SettingsFragment this$0;
    public final CheckBox val$showIds;
    public final CheckBox val$talkEnabledCheckBox;
    public final boolean val$flag;
    public final CheckBox val$shakeDeviceCheckBox;
    public final CheckBox val$tapScreenCheckBox;
    public final CheckBox val$announcePlayersCheckBox;
    public final CheckBox val$voiceOnFaceEnabledCheckBox;
    public final CheckBox val$voiceOnSmilingFaceEnabledCheckBox;

    /**
     * The argument order must match the field assignments below, and the fifth argument is the
     * boolean flag. Swapping two check boxes would still compile but would save the wrong
     * settings.
     */
    public SettingsSaveClickListener(EditText editText, SettingsFragment settingsFragment, CheckBox checkBox, CheckBox checkBox2, boolean z, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7) {
        val$thinkTime = editText;
        this$0 = settingsFragment;
        val$showIds = checkBox;
        val$talkEnabledCheckBox = checkBox2;
        val$flag = z;
        val$shakeDeviceCheckBox = checkBox3;
        val$tapScreenCheckBox = checkBox4;
        val$announcePlayersCheckBox = checkBox5;
        val$voiceOnFaceEnabledCheckBox = checkBox6;
        val$voiceOnSmilingFaceEnabledCheckBox = checkBox7;
    }

    @Override
    public final void onClick(View view) {
        EditText editText = val$thinkTime;
        // Every captured view is checked before use, so a missing one fails here with its name
        // instead of inside the save action.
        NullChecks.checkParameterNotNull("$thinkTimeEt", editText);
        SettingsFragment settingsFragment = this.this$0;
        NullChecks.checkParameterNotNull("this$0", settingsFragment);
        CheckBox checkBox = val$showIds;
        NullChecks.checkParameterNotNull("$showIdsCheckBox", checkBox);
        CheckBox checkBox2 = this.val$talkEnabledCheckBox;
        NullChecks.checkParameterNotNull("$talkEnabledCheckBox", checkBox2);
        CheckBox checkBox3 = val$shakeDeviceCheckBox;
        NullChecks.checkParameterNotNull("$shakeDeviceCheckBox", checkBox3);
        CheckBox checkBox4 = val$tapScreenCheckBox;
        NullChecks.checkParameterNotNull("$tapScreenCheckBox", checkBox4);
        CheckBox checkBox5 = val$announcePlayersCheckBox;
        NullChecks.checkParameterNotNull("$announcePlayersCheckBox", checkBox5);
        CheckBox checkBox6 = val$voiceOnFaceEnabledCheckBox;
        NullChecks.checkParameterNotNull("$voiceOnFaceEnabledCheckBox", checkBox6);
        CheckBox checkBox7 = val$voiceOnSmilingFaceEnabledCheckBox;
        NullChecks.checkParameterNotNull("$voiceOnSmilingFaceEnabledCheckBox", checkBox7);
        NullChecks.checkExpressionNotNull("it", view);
        // The flag is passed on unchecked, in the same position as in this constructor.
        ViewUtils.animateClick(view, new SaveSettingsAction(editText, settingsFragment, checkBox, checkBox2, val$flag, checkBox3, checkBox4, checkBox5, checkBox6, checkBox7));
    }
}
