/*
 * Static getters and setters for persisted settings and purchase flags, all kept in one
 * SharedPreferences file named com.game.hands.h5_chess.SavedGameStates, opened in mode 0 (private)
 * through the application context. Getters return a fixed default when a key is missing, and the
 * boolean getters go through AppHelpers.getBooleanPref with the same file name and mode. Setters
 * each take a fresh editor and write with commit, which is synchronous on the calling thread; they
 * ignore its boolean result.
 */
package app.chess.state;

import android.app.Activity;
import android.content.SharedPreferences;
import androidx.fragment.app.FragmentActivity;
import com.game.hands.h5_chess.AppHelpers;
import com.game.hands.h5_chess.R;

public abstract class SavedGameStatePrefs {
    public static int getBackgroundView(Activity activity) {
        // Defaults to 2 when no background has been stored.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("BackgroundViewKey", 2);
    }

    public static String getChessCustomVideo(Activity activity) {
        // The default is an android.resource URI built from the package name and the raw resource
        // default_background, so an unset value still points at bundled media.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getString("ChessCustomVid", "android.resource://" + activity.getPackageName() + "/" + R.raw.default_background);
    }

    public static int getChessSetSelectedIndex(Activity activity) {
        // Defaults to index 0; saveBoughtItemAndChessSetIndex writes this same key.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("ChessSetSelectedIndexKey", 0);
    }

    public static int getDifficulty(FragmentActivity fragmentActivity) {
        // Takes a FragmentActivity, unlike most getters here; the default is 20.
        return fragmentActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("DifficultyKey", 20);
    }

    public static int getThinkTime(Activity activity) {
        // Default 2000 when unset.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("ThinkTimeKey", 2000);
    }

    public static boolean isExtraFaceDetectionBought(Activity activity) {
        // Purchase flags default to false, so an unset key reads as not bought.
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemExtraFaceDetectionFeature", false);
    }

    public static boolean isExtraMicAllOnBought(Activity activity) {
        // The key ends in 2 and must match the key in setExtraMicAllOnBought exactly; renaming
        // either side would make stored purchases read as false.
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemExtraMicAllOnFeature2", false);
    }

    public static boolean isExtraFeatureBought(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "BoughtItemExtraFeature", false);
    }

    public static boolean isAnnouncePlayerEnabled(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "AnnouncePlayerEnabledKey", false);
    }

    public static boolean isVoiceOnFaceDetectionEnabled(Activity activity) {
        // Defaults to true, so this option counts as on until false is stored.
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "VoiceOnFaceDetectionKey", true);
    }

    public static boolean isFirstTimeUseOfVoiceMove(Activity activity) {
        // Reads true until false is stored under FirstTimeUseOfVoiceMove.
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "FirstTimeUseOfVoiceMove", true);
    }

    public static boolean isShakeDeviceEnabled(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "ShakeDeviceKey", true);
    }

    public static boolean isShowSquareIds(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "ShowSquareIdsKey", true);
    }

    public static boolean isVoiceOnSmilingFaceEnabled(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "VoiceOnSmilingFaceKey", false);
    }

    public static boolean isTalkEnabled(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "TalkEnabledKey", true);
    }

    public static boolean isTapForVoiceDevice(Activity activity) {
        return AppHelpers.getBooleanPref(activity, "com.game.hands.h5_chess.SavedGameStates", 0, "TapForVoiceDeviceKey", false);
    }

    public static int getShakeDeviceForceLevel(Activity activity) {
        // The key is spelled ShakeDevcieForceLevelKey, and reads must use that exact spelling to
        // find stored values; the default is 10.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("ShakeDevcieForceLevelKey", 10);
    }

    public static int getSpokenLanguageSelection(Activity activity) {
        // Default -1 when no language has been stored.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("SpokenLanguageSelectionKey", -1);
    }

    public static String getUserName(Activity activity) {
        // Returns null when no name has been saved, so callers must handle null.
        return activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getString("UserNameKey", null);
    }

    public static void saveUserNameAndFlag(Activity activity, String userName, int flagIndex) {
        // The name and flag index share one editor and one commit, so both are written together.
        SharedPreferences.Editor edit = activity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putString("UserNameKey", userName);
        edit.putInt("FlagSelectionKey", flagIndex);
        edit.commit();
    }

    public static void setExtraFaceDetectionBought(FragmentActivity fragmentActivity, boolean z) {
        // Same write pattern as the other setters: a fresh editor, one key, then a synchronous
        // commit.
        SharedPreferences.Editor edit = fragmentActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putBoolean("BoughtItemExtraFaceDetectionFeature", z);
        edit.commit();
    }

    public static void setExtraCustomBackgroundBought(FragmentActivity fragmentActivity, boolean z) {
        SharedPreferences.Editor edit = fragmentActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putBoolean("BoughtItemExtraCustomBackground", z);
        edit.commit();
    }

    public static void setExtraMicAllOnBought(FragmentActivity fragmentActivity, boolean z) {
        SharedPreferences.Editor edit = fragmentActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putBoolean("BoughtItemExtraMicAllOnFeature2", z);
        edit.commit();
    }

    public static void setExtraFeatureBought(FragmentActivity fragmentActivity, boolean z) {
        SharedPreferences.Editor edit = fragmentActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putBoolean("BoughtItemExtraFeature", z);
        edit.commit();
    }

    public static void saveBoughtItemAndChessSetIndex(FragmentActivity fragmentActivity, int i, boolean z) {
        // Writes the per-set purchase flag under a key built from the index, so i = 3 gives
        // BoughtItemsArrayKeyPrefix_3. The same commit also makes that index the selected chess
        // set that getChessSetSelectedIndex reads.
        SharedPreferences.Editor edit = fragmentActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).edit();
        edit.putBoolean("BoughtItemsArrayKeyPrefix_" + i, z);
        edit.putInt("ChessSetSelectedIndexKey", i);
        edit.commit();
    }
}
