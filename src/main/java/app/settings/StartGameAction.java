package app.settings;

import android.widget.Toast;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.MainActivity;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import app.chess.state.SavedGameStatePrefs;

import functions.Callback2;

import lang.UnitValue;

import runtime.LambdaBase;
import runtime.NullChecks;

import app.reflect.DialogUtils;

/**
 * A two-argument callback. Index 0 saves a username from settings. Any other index saves it and
 * then launches a game from MainActivity.
 */
public final class StartGameAction extends LambdaBase implements Callback2 {
    public final int StartGameActionIndexes;
    public final Object fragment1;

    public StartGameAction(int i, Object fragment1) {
        super(2);
        StartGameActionIndexes = i;
        this.fragment1 = fragment1;
    }

    @Override
    public final Object invoke(Object obj, Object obj2) {
        switch (StartGameActionIndexes) {
            case 0:
                String str = (String) obj;
                int intValue = ((Number) obj2).intValue();
                // The name must be non-null. The flag may arrive as any Number.
                NullChecks.checkParameterNotNull("username", str);
                SettingsFragment this_settingsFragment = (SettingsFragment) fragment1;
                SavedGameStatePrefs.saveUserNameAndFlag(this_settingsFragment.getActivity(), str, intValue);
                // 0 is Toast.LENGTH_SHORT.
                Toast.makeText(this_settingsFragment.getContext(), "Username saved!", 0).show();

                return UnitValue.INSTANCE;
            default:
                String str2 = (String) obj;
                Integer integer = (Integer) obj2;
                // A null flag throws here, before anything is saved.
                NullChecks.checkNotNull(integer);
                int intValue2 = integer;
                MainActivity mainActivity = (MainActivity) fragment1;
                // The name and flag are saved first and also passed directly to the game below.
                SavedGameStatePrefs.saveUserNameAndFlag(mainActivity, str2, intValue2);
                DialogUtils.showDialog("Loading...", "Please wait!", mainActivity);

                // Each face-detection voice option reaches the game only when both the option and
                // its purchase flag are set.
                GameActivity.startGameActivity(mainActivity, true, 0, 6, null, SavedGameStatePrefs.getThinkTime(mainActivity), SavedGameStatePrefs.isTalkEnabled(mainActivity), SavedGameStatePrefs.isShowSquareIds(mainActivity), SavedGameStatePrefs.isExtraFeatureBought(mainActivity), SavedGameStatePrefs.isShakeDeviceEnabled(mainActivity), SavedGameStatePrefs.getChessSetSelectedIndex(mainActivity), SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(mainActivity), str2, integer, SavedGameStatePrefs.getShakeDeviceForceLevel(mainActivity), SavedGameStatePrefs.isTapForVoiceDevice(mainActivity), SavedGameStatePrefs.isExtraMicAllOnBought(mainActivity), SavedGameStatePrefs.isAnnouncePlayerEnabled(mainActivity), SavedGameStatePrefs.getSpokenLanguageSelection(mainActivity), SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.getBackgroundView(mainActivity), SavedGameStatePrefs.getChessCustomVideo(mainActivity));

                return UnitValue.INSTANCE;
        }
    }
}
