/*
 * Collects the settings screen's current values when invoked, writes them in one batch to the
 * saved-game preferences, then shows a toast. Checkbox states are read at invoke time, while
 * difficulty, chess set, shake force, spoken language and background come from fields the fragment
 * has already set. Sensor-based options are forced off when the device has no sensors, and
 * announcing players is forced off when talking is off.
 */
package app.settings;

import android.content.Context;
import android.content.SharedPreferences;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.fragment.app.Fragment;

import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;

public final class SaveSettingsAction extends Lambda implements Function0 {
    public final EditText thinkTimeText;
    public final SettingsFragment fragment;
    public final CheckBox showSquareIdsBox;
    public final CheckBox talkEnabledBox;
    /**
     * Captured once at construction; when false, the shake and tap options are saved as false
     * whatever their boxes show.
     */
    public final boolean sensorsAvailable;
    public final CheckBox shakeDeviceBox;
    public final CheckBox tapForVoiceBox;
    public final CheckBox announcePlayerBox;
    public final CheckBox faceDetectionBox;
    public final CheckBox smilingFaceBox;
    
    public SaveSettingsAction(EditText thinkTimeEditText, SettingsFragment settingsFragment, CheckBox showIdsCheckBox, CheckBox talkEnabledCheckBox, boolean hasSensors, CheckBox shakeDeviceCheckBox, CheckBox tapScreenCheckBox, CheckBox announcePlayersCheckBox, CheckBox voiceOnFaceCheckBox, CheckBox voiceOnSmilingFaceCheckBox) {
        // super(0) gives the Kotlin lambda an arity of zero, matching Function0.
        super(0);
        this.thinkTimeText = thinkTimeEditText;
        this.fragment = settingsFragment;
        this.showSquareIdsBox = showIdsCheckBox;
        this.talkEnabledBox = talkEnabledCheckBox;
        this.sensorsAvailable = hasSensors;
        this.shakeDeviceBox = shakeDeviceCheckBox;
        this.tapForVoiceBox = tapScreenCheckBox;
        this.announcePlayerBox = announcePlayersCheckBox;
        this.faceDetectionBox = voiceOnFaceCheckBox;
        this.smilingFaceBox = voiceOnSmilingFaceCheckBox;
    }

    @Override
    public final Object invoke() {
        int thinkTime;
        try {
            // Text that is not a whole number, or lies outside int range, falls back to 500; "abc"
            // saves 500, while "-1" parses and is saved as is.
            thinkTime = Integer.parseInt(this.thinkTimeText.getText().toString());
        } catch (NumberFormatException e) {
            thinkTime = 500;
        }
        SettingsFragment settingsFragment = this.fragment;
        // Must run while the fragment is attached, because this activity context is dereferenced
        // below.
        Context activityContext = settingsFragment.getActivity();
        boolean showSquareIds = this.showSquareIdsBox.isChecked();
        boolean talkEnabled = this.talkEnabledBox.isChecked();
        boolean shakeDevice = this.sensorsAvailable && this.shakeDeviceBox.isChecked();
        int difficulty = settingsFragment.difficulty;
        int chessSetIndex = settingsFragment.chessSetIndex;
        int shakeForceLevel = settingsFragment.shakeForceLevel;
        boolean tapForVoice = this.sensorsAvailable && this.tapForVoiceBox.isChecked();
        boolean talkChecked = this.talkEnabledBox.isChecked();
        // True only when the talk box is checked too; talk off with announce on saves false.
        boolean announcePlayer = talkChecked && this.announcePlayerBox.isChecked();
        int spokenLanguage = settingsFragment.spokenLanguageIndex;
        boolean voiceOnFace = this.faceDetectionBox.isChecked();
        boolean voiceOnSmilingFace = this.smilingFaceBox.isChecked();
        int backgroundIndex = settingsFragment.backgroundIndex;
        Context applicationContext = activityContext.getApplicationContext();
        Fragment fragment = settingsFragment;
        SharedPreferences.Editor edit = applicationContext.getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).edit();
        edit.putBoolean("ShowSquareIdsKey", showSquareIds);
        edit.putBoolean("TalkEnabledKey", talkEnabled);
        edit.putBoolean("ShakeDeviceKey", shakeDevice);
        edit.putInt("DifficultyKey", difficulty);
        edit.putInt("ThinkTimeKey", thinkTime);
        edit.putInt("ChessSetSelectedIndexKey", chessSetIndex);
        // Readers look up this exact key string, so it must not be changed on this side alone.
        edit.putInt("ShakeDevcieForceLevelKey", shakeForceLevel);
        edit.putBoolean("TapForVoiceDeviceKey", tapForVoice);
        edit.putBoolean("AnnouncePlayerEnabledKey", talkEnabled && announcePlayer);
        edit.putInt("SpokenLanguageSelectionKey", spokenLanguage);
        edit.putBoolean("VoiceOnFaceDetectionKey", voiceOnFace);
        edit.putBoolean("VoiceOnSmilingFaceKey", voiceOnSmilingFace);
        edit.putInt("BackgroundViewKey", backgroundIndex);
        // commit() writes synchronously on the calling thread before the toast is shown.
        edit.commit();
        Toast.makeText(fragment.getContext(), "Settings saved!", Toast.LENGTH_SHORT).show();
        // Returns Unit because Function0 callers expect a value.
        return Unit.INSTANCE;
    }
}
