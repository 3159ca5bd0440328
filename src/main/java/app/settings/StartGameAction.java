/*
 * Runs with a player name and a flag value, and kind chooses the path. Kind 0 saves them from a
 * settings fragment and confirms with a toast. Any other kind saves them for a MainActivity, shows
 * a loading toast and starts the game activity, with every other setting read back from
 * SavedGameStatePrefs. Owner must be the matching SettingsFragment or MainActivity, or the cast
 * throws.
 */
package app.settings;

import android.widget.Toast;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.MainActivity;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import app.chess.state.SavedGameStatePrefs;

import kotlin.jvm.functions.Function2;

import kotlin.Unit;

import kotlin.jvm.internal.Lambda;
import kotlin.jvm.internal.Intrinsics;

import app.reflect.LoadingToast;

public final class StartGameAction extends Lambda implements Function2 {
    public final int kind;
    public final Object owner;

    public StartGameAction(int index, Object owner) {
        super(2);
        kind = index;
        this.owner = owner;
    }

    @Override
    public final Object invoke(Object name, Object flag) {
        switch (kind) {
            case 0:
                String username = (String) name;
                // The flag may be any Number here; it is narrowed with intValue.
                int flagIndex = ((Number) flag).intValue();
                Intrinsics.checkNotNullParameter(username, "username");
                SettingsFragment settingsFragment = (SettingsFragment) owner;
                SavedGameStatePrefs.saveUserNameAndFlag(settingsFragment.getActivity(), username, flagIndex);
                Toast.makeText(settingsFragment.getContext(), "Username saved!", Toast.LENGTH_SHORT).show();

                return Unit.INSTANCE;
            default:
                String playerName = (String) name;
                Integer flagValue = (Integer) flag;
                // This path requires an Integer flag and throws on null, while kind 0 accepts any
                // Number.
                Intrinsics.checkNotNull(flagValue);
                int playerFlag = flagValue;
                MainActivity mainActivity = (MainActivity) owner;
                SavedGameStatePrefs.saveUserNameAndFlag(mainActivity, playerName, playerFlag);
                LoadingToast.show("Loading...", "Please wait!", mainActivity);

                // Both face detection options are passed as true only when the option is enabled
                // and the face detection extra is bought. The name and flag go in directly rather
                // than being read back from the prefs.
                GameActivity.startGameActivity(mainActivity, true, 0, 6, null, SavedGameStatePrefs.getThinkTime(mainActivity), SavedGameStatePrefs.isTalkEnabled(mainActivity), SavedGameStatePrefs.isShowSquareIds(mainActivity), SavedGameStatePrefs.isExtraFeatureBought(mainActivity), SavedGameStatePrefs.isShakeDeviceEnabled(mainActivity), SavedGameStatePrefs.getChessSetSelectedIndex(mainActivity), SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(mainActivity), playerName, flagValue, SavedGameStatePrefs.getShakeDeviceForceLevel(mainActivity), SavedGameStatePrefs.isTapForVoiceDevice(mainActivity), SavedGameStatePrefs.isExtraMicAllOnBought(mainActivity), SavedGameStatePrefs.isAnnouncePlayerEnabled(mainActivity), SavedGameStatePrefs.getSpokenLanguageSelection(mainActivity), SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.getBackgroundView(mainActivity), SavedGameStatePrefs.getChessCustomVideo(mainActivity));

                // Both kinds return Unit, because Function2 requires an Object result.
                return Unit.INSTANCE;
        }
    }
}
