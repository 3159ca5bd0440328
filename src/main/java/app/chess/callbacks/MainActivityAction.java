/*
 * Actions behind the main screen's menu choices. Each game-starting branch reads its settings from
 * SavedGameStatePrefs on the activity, shows a LoadingToast, and then calls
 * GameActivity.startGameActivity with a long positional argument list. The branches differ in only
 * a few slots of that list, so a change to the settings passed must be made in all three calls.
 * When no user name is saved, kind 2 opens a UsernameDialog instead, and that dialog gets a kind 1
 * instance of this class as its exit action.
 */
package app.chess.callbacks;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.MainActivity;
import com.game.hands.h5_chess.R;

import app.reflect.LoadingToast;

import app.settings.StartGameAction;

import app.chess.state.SavedGameStatePrefs;

import ui.UsernameDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;
import kotlin.text.StringsKt;

/**
 * kind 0 starts a game with 2 as the fourth argument, kind 1 finishes the activity, kind 2 starts
 * one with 6 when a user name exists, and any other kind starts one with 1. Every branch returns
 * kotlin.Unit.INSTANCE.
 */
public final class MainActivityAction extends Lambda implements Function0 {

    /**
     * Selects the branch in invoke(); any value other than 0, 1 or 2 takes the default branch.
     */
    public final int kind;

    public final MainActivity activity;

    public MainActivityAction(MainActivity activity, int kind) {
        // super(0) declares arity zero, as Function0 expects.
        super(0);
        this.kind = kind;
        this.activity = activity;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                MainActivity mainActivity = this.activity;
                // The toast is shown before startGameActivity is called.
                LoadingToast.show("Loading...", "Please wait!", mainActivity);
                // The fourth argument is 2, and the user-name and flag slots (thirteenth and
                // fourteenth) get null and 0. Each of the two face options is true only when its
                // setting is on and isExtraFaceDetectionBought also returns true.
                GameActivity.startGameActivity(mainActivity, true, 0, 2, null, SavedGameStatePrefs.getThinkTime(mainActivity), SavedGameStatePrefs.isTalkEnabled(mainActivity), SavedGameStatePrefs.isShowSquareIds(mainActivity), SavedGameStatePrefs.isExtraFeatureBought(mainActivity), SavedGameStatePrefs.isShakeDeviceEnabled(mainActivity), SavedGameStatePrefs.getChessSetSelectedIndex(mainActivity), SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(mainActivity), null, 0, SavedGameStatePrefs.getShakeDeviceForceLevel(mainActivity), SavedGameStatePrefs.isTapForVoiceDevice(mainActivity), SavedGameStatePrefs.isExtraMicAllOnBought(mainActivity), SavedGameStatePrefs.isAnnouncePlayerEnabled(mainActivity), SavedGameStatePrefs.getSpokenLanguageSelection(mainActivity), SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.getBackgroundView(mainActivity), SavedGameStatePrefs.getChessCustomVideo(mainActivity));
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                // Only closes MainActivity. This kind is the exit callback given to the username
                // dialog in kind 2.
                this.activity.finish();
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                MainActivity mainActivity = this.activity;
                String userName = SavedGameStatePrefs.getUserName(mainActivity);
                // Read straight from the "com.game.hands.h5_chess.SavedGameStates" preferences in
                // mode 0 (private), giving 0 when the key is absent; it fills the fourteenth
                // argument.
                int flag = mainActivity.getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", 0).getInt("FlagSelectionKey", 0);
                // A null name, or one for which StringsKt.isBlank returns true, opens the username dialog
                // instead of starting a game.
                if(userName != null && !StringsKt.isBlank(userName)) {
                    LoadingToast.show("Loading...", "Please wait!", mainActivity);
                    // Differs from kind 0 only by 6 as the fourth argument and by the saved name
                    // and flag in the thirteenth and fourteenth positions.
                    GameActivity.startGameActivity(mainActivity, true, 0, 6, null, SavedGameStatePrefs.getThinkTime(mainActivity), SavedGameStatePrefs.isTalkEnabled(mainActivity), SavedGameStatePrefs.isShowSquareIds(mainActivity), SavedGameStatePrefs.isExtraFeatureBought(mainActivity), SavedGameStatePrefs.isShakeDeviceEnabled(mainActivity), SavedGameStatePrefs.getChessSetSelectedIndex(mainActivity), SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(mainActivity), userName, flag, SavedGameStatePrefs.getShakeDeviceForceLevel(mainActivity), SavedGameStatePrefs.isTapForVoiceDevice(mainActivity), SavedGameStatePrefs.isExtraMicAllOnBought(mainActivity), SavedGameStatePrefs.isAnnouncePlayerEnabled(mainActivity), SavedGameStatePrefs.getSpokenLanguageSelection(mainActivity), SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.getBackgroundView(mainActivity), SavedGameStatePrefs.getChessCustomVideo(mainActivity));
                } else {
                    // StartGameAction built with 1 serves as the dialog's confirm action, while
                    // the kind 1 action here finishes the activity.
                    StartGameAction confirmAction = new StartGameAction(1, mainActivity);
                    MainActivityAction exitAction = new MainActivityAction(mainActivity, 1);
                    String title = mainActivity.getString(R.string.exit_game_title);
                    // Throws if getString returns null, so the dialog is never built with a null
                    // title.
                    Intrinsics.checkNotNullExpressionValue(title, "getString(R.string.exit_game_title)");
                    new UsernameDialog(confirmAction, exitAction, title).show(mainActivity.getSupportFragmentManager(), "MainActivity");
                }
                return kotlin.Unit.INSTANCE;
            }
            default: {
                MainActivity mainActivity = this.activity;
                LoadingToast.show("Loading...", "Please wait!", mainActivity);
                // The think-time slot gets a literal 0 instead of getThinkTime, and the fourth
                // argument is 1; no user name or flag is passed.
                GameActivity.startGameActivity(mainActivity, true, 0, 1, null, 0, SavedGameStatePrefs.isTalkEnabled(mainActivity), SavedGameStatePrefs.isShowSquareIds(mainActivity), SavedGameStatePrefs.isExtraFeatureBought(mainActivity), SavedGameStatePrefs.isShakeDeviceEnabled(mainActivity), SavedGameStatePrefs.getChessSetSelectedIndex(mainActivity), SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(mainActivity), null, 0, SavedGameStatePrefs.getShakeDeviceForceLevel(mainActivity), SavedGameStatePrefs.isTapForVoiceDevice(mainActivity), SavedGameStatePrefs.isExtraMicAllOnBought(mainActivity), SavedGameStatePrefs.isAnnouncePlayerEnabled(mainActivity), SavedGameStatePrefs.getSpokenLanguageSelection(mainActivity), SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(mainActivity) && SavedGameStatePrefs.isExtraFaceDetectionBought(mainActivity), SavedGameStatePrefs.getBackgroundView(mainActivity), SavedGameStatePrefs.getChessCustomVideo(mainActivity));
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
