/*
 * Handles the Play button of the game settings dialog by turning the dialog's current inputs into
 * a game launch. It reads the toggle and think time from the dialog's view, takes difficulty and
 * mode from the owning GameSettingsDialogFragment, shows a loading toast, and then calls
 * GameActivity.startGameActivity. Most of the remaining launch arguments are read fresh from
 * SavedGameStatePrefs at click time. The saved game argument is always null.
 */
package app.dialogs;

import android.content.DialogInterface;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.ToggleButton;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

import app.chess.state.SavedGameStatePrefs;
import app.reflect.LoadingToast;
import kotlin.jvm.internal.Intrinsics;

/**
 * Built by GameSettingsDialogFragment with its inflated view and its think-time field, so each
 * dialog instance gets its own listener.
 */
public final class ApplyClickListener implements DialogInterface.OnClickListener {
    public final View customView;
    public final GameSettingsDialogFragment fragment;
    public final EditText thinkTime;
    public ApplyClickListener(View customView, GameSettingsDialogFragment fragment, EditText thinkTime) {
        this.customView = customView;
        this.fragment = fragment;
        this.thinkTime = thinkTime;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        View customView = this.customView;
        Intrinsics.checkNotNullParameter(customView, "$customView");
        GameSettingsDialogFragment fragment = this.fragment;
        Intrinsics.checkNotNullParameter(fragment, "this$0");
        EditText cpuThinkTime = this.thinkTime;
        Intrinsics.checkNotNullParameter(cpuThinkTime, "$cpuThinkTime");
        java.io.Serializable savedGame;
        boolean gameModeHuman;
        int thinkTimeMs;

        // The toggle is looked up by id at click time; if the layout has no such view, the result
        // is null and the mode flag falls back to false below.
        CompoundButton toggleButton = (ToggleButton) customView.findViewById(R.id.toggleButton);

        Boolean currentState = null;
        if(toggleButton != null)
            currentState = toggleButton.isChecked();
        // The boxed Boolean is logged, so a missing toggle shows as "null" rather than false.
        Log.d("GameSettingsFragment", "is checked: " + currentState + " " + fragment.difficulty);

        if(currentState != null)
            gameModeHuman = currentState.booleanValue();
        else
            gameModeHuman = false;

        savedGame = null;

        // A default of 500 ms is kept whenever parsing fails, for example on empty text, "abc", or
        // a number too large for an int such as "99999999999".
        thinkTimeMs = 500;

        try {
            thinkTimeMs = Integer.parseInt(cpuThinkTime.getText().toString());
        } catch (NumberFormatException e) {}

        // The toast is shown before the launch call, so it appears even if the launch takes time.
        LoadingToast.show("Loading...", "Please wait!", fragment.getContext());
        // The face-detection voice flags are passed as true only when the option is enabled and
        // the face-detection extra is also bought. The null and 0 arguments in the middle are
        // fixed and do not depend on any input.
        GameActivity.startGameActivity(fragment.getContext(), gameModeHuman, fragment.difficulty, fragment.mode, savedGame, thinkTimeMs,
                SavedGameStatePrefs.isTalkEnabled(fragment.getActivity()), SavedGameStatePrefs.isShowSquareIds(fragment.getActivity()),
                SavedGameStatePrefs.isExtraFeatureBought(fragment.getActivity()), SavedGameStatePrefs.isShakeDeviceEnabled(fragment.getActivity()),
                SavedGameStatePrefs.getChessSetSelectedIndex(fragment.getActivity()), SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(fragment.getActivity()), null, 0,
                SavedGameStatePrefs.getShakeDeviceForceLevel(fragment.getActivity()), SavedGameStatePrefs.isTapForVoiceDevice(fragment.getActivity()),
                SavedGameStatePrefs.isExtraMicAllOnBought(fragment.getActivity()), SavedGameStatePrefs.isAnnouncePlayerEnabled(fragment.getActivity()),
                SavedGameStatePrefs.getSpokenLanguageSelection(fragment.getActivity()), SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(fragment.getActivity()) && SavedGameStatePrefs.isExtraFaceDetectionBought(fragment.getActivity()),
                SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(fragment.getActivity()) && SavedGameStatePrefs.isExtraFaceDetectionBought(fragment.getActivity()),
                SavedGameStatePrefs.getBackgroundView(fragment.getActivity()), SavedGameStatePrefs.getChessCustomVideo(fragment.getActivity()));
    }
}
