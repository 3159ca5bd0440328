package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import runtime.Lambda;
import kotlin.Unit;
import functions.Producer;

/**
 * Gathers checkbox and text values plus fragment-held selections and writes them all to the shared
 * preferences file in one commit.
 */
public final class SaveSettingsAction extends Lambda implements Producer {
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
    
    public SaveSettingsAction(EditText editText, SettingsFragment settingsFragment, CheckBox checkBox, CheckBox checkBox2, boolean z, CheckBox checkBox3, CheckBox checkBox4, CheckBox checkBox5, CheckBox checkBox6, CheckBox checkBox7) {
        super(0);
        this.thinkTimeText = editText;
        this.fragment = settingsFragment;
        this.showSquareIdsBox = checkBox;
        this.talkEnabledBox = checkBox2;
        this.sensorsAvailable = z;
        this.shakeDeviceBox = checkBox3;
        this.tapForVoiceBox = checkBox4;
        this.announcePlayerBox = checkBox5;
        this.faceDetectionBox = checkBox6;
        this.smilingFaceBox = checkBox7;
    }

    @Override
    public final Object invoke() {
        int i;
        // Empty or non-numeric text, or a number outside the int range, falls back to a think time
        // of 500; negative numbers are stored as typed.
        try {
            i = Integer.parseInt(this.thinkTimeText.getText().toString());
        } catch (NumberFormatException e) {
            i = 500;
        }
        SettingsFragment settingsFragment = this.fragment;
        Context activityContext = settingsFragment.getActivity();
        boolean isChecked = this.showSquareIdsBox.isChecked();
        boolean isChecked2 = this.talkEnabledBox.isChecked();
        // Shake and tap-for-voice are stored false whenever sensorsAvailable is false, whatever
        // their checkboxes show.
        boolean isChecked3 = this.sensorsAvailable && this.shakeDeviceBox.isChecked();
        // Difficulty, chess set, shake force, language and background come from fragment fields,
        // not from the views passed in here.
        int i2 = settingsFragment.difficulty;
        int i3 = settingsFragment.pendingValue;
        int i4 = settingsFragment.shakeForceLevel;
        boolean isChecked4 = this.sensorsAvailable && this.tapForVoiceBox.isChecked();
        boolean isChecked5 = this.talkEnabledBox.isChecked();
        boolean isChecked6 = isChecked5 && this.announcePlayerBox.isChecked();
        int i5 = settingsFragment.spokenLanguageIndex;
        boolean isChecked7 = this.faceDetectionBox.isChecked();
        boolean isChecked8 = this.smilingFaceBox.isChecked();
        int i6 = settingsFragment.backgroundIndex;
        Context applicationContext2 = activityContext.getApplicationContext();
        Fragment activity = settingsFragment;
        // The file name and every key must match the ones the readers use exactly, character for
        // character.
        SharedPreferences.Editor edit = applicationContext2.getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putBoolean("ShowSquareIdsKey", isChecked);
        edit.putBoolean("TalkEnabledKey", isChecked2);
        edit.putBoolean("ShakeDeviceKey", isChecked3);
        edit.putInt("DifficultyKey", i2);
        edit.putInt("ThinkTimeKey", i);
        edit.putInt("ChessSetSelectedIndexKey", i3);
        edit.putInt("ShakeDevcieForceLevelKey", i4);
        edit.putBoolean("TapForVoiceDeviceKey", isChecked4);
        // Announce-player is stored true only when talk is enabled and its own box is checked.
        edit.putBoolean("AnnouncePlayerEnabledKey", isChecked2 && isChecked6);
        edit.putInt("SpokenLanguageSelectionKey", i5);
        edit.putBoolean("VoiceOnFaceDetectionKey", isChecked7);
        edit.putBoolean("VoiceOnSmilingFaceKey", isChecked8);
        edit.putInt("BackgroundViewKey", i6);
        // commit writes synchronously, so the values are stored before the toast appears.
        edit.commit();
        // Duration 0 is Toast.LENGTH_SHORT.
        Toast.makeText(activity.getContext(), "Settings saved!", 0).show();
        return Unit.INSTANCE;
    }
}
