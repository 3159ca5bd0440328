/*
 * Handles a press on one of the saved-game dialog's buttons. The index stored at construction
 * decides the action, and the index passed to onClick is ignored. Index 0 resumes the game unless
 * the blocked flag says otherwise. Index 1 cancels the dialog. Any other index launches the game
 * in a second mode. Both launch paths show a loading toast first. They then forward the owner's
 * savedGame together with settings read from SavedGameStatePrefs through the owning fragment's
 * activity.
 */
package app.dialog;

import kotlin.jvm.internal.Intrinsics;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.widget.Toast;

import androidx.fragment.app.DialogFragment;

import app.chess.state.SavedGameStatePrefs;
import app.reflect.LoadingToast;

import com.game.hands.h5_chess.GameActivity;
import com.game.hands.h5_chess.R;

import java.util.Locale;

public final class DialogClickListener implements DialogInterface.OnClickListener {
    /**
     * Button index fixed when the listener is created; onClick switches on this value, not on its
     * own int argument.
     */
    public final int which;
    /**
     * Fragment that supplies the saved game, the context and the dialog to cancel.
     */
    public final WatchDialogFragment owner;

    public DialogClickListener(WatchDialogFragment watchDialogFragment, int button) {
        this.which = button;
        this.owner = watchDialogFragment;
    }

    @Override
    public final void onClick(DialogInterface dialogInterface, int i) {

        // Each case ends in a return, so no branch falls through into the next; for example, case
        // 0 never reaches case 1's cancel.
        switch (which) {
            case 0: {
                WatchDialogFragment fragment = this.owner;
                // Fails fast if the listener was built without an owner, before any field of it is
                // read.
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                // Lowercasing with Locale.ROOT makes the check case-insensitive and independent of
                // the device locale, so "TRUE" and "True" both count as blocked.
                String blockedFlag = fragment.savedGame.blockedFlag.toLowerCase(Locale.ROOT);
                Intrinsics.checkNotNullExpressionValue(blockedFlag, "this as java.lang.String).toLowerCase(Locale.ROOT)");

                // A blocked game only gets a long toast. No loading indicator is shown and no game
                // is started.
                if (blockedFlag.contentEquals("true")) {
                    Toast.makeText(fragment.getContext(), fragment.getResources().getText(R.string.cannot_resume_game), Toast.LENGTH_LONG).show();
                    return;
                } else {
                    // The toast is raised before startGameActivity so it is already visible while
                    // the next screen opens.
                    LoadingToast.show("Loading...", "Please wait!", fragment.getContext());
                    Context context = fragment.getContext();
                    // The two launch paths differ only in the fourth argument, 4 here and 3 in the
                    // default branch. Every setting is read fresh from saved prefs. Voice on a face or
                    // a smile is passed as enabled only when face detection is bought.
                    GameActivity.startGameActivity(context, true, 0, 4, fragment.savedGame, SavedGameStatePrefs.getThinkTime(fragment.getActivity()), SavedGameStatePrefs.isTalkEnabled(fragment.getActivity()),
                            SavedGameStatePrefs.isShowSquareIds(fragment.getActivity()), SavedGameStatePrefs.isExtraFeatureBought(fragment.getActivity()), SavedGameStatePrefs.isShakeDeviceEnabled(fragment.getActivity()),
                            SavedGameStatePrefs.getChessSetSelectedIndex(fragment.getActivity()),
                            SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(fragment.getActivity()),
                            null, 0, SavedGameStatePrefs.getShakeDeviceForceLevel(fragment.getActivity()),
                            SavedGameStatePrefs.isTapForVoiceDevice(fragment.getActivity()), SavedGameStatePrefs.isExtraMicAllOnBought(fragment.getActivity()),
                            SavedGameStatePrefs.isAnnouncePlayerEnabled(fragment.getActivity()), SavedGameStatePrefs.getSpokenLanguageSelection(fragment.getActivity()),
                            SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(fragment.getActivity()) && SavedGameStatePrefs.isExtraFaceDetectionBought(fragment.getActivity()),
                            SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(fragment.getActivity()) && SavedGameStatePrefs.isExtraFaceDetectionBought(fragment.getActivity()),
                            SavedGameStatePrefs.getBackgroundView(fragment.getActivity()),
                            SavedGameStatePrefs.getChessCustomVideo(fragment.getActivity())
                    );
                    return;
                }

            }
            // Index 1 launches nothing and only closes the dialog.
            case 1: {
                DialogFragment dialogFragment = this.owner;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");

                // getDialog is null when the fragment has no live dialog; in that case the press
                // does nothing.
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    // cancel rather than dismiss, so any cancel handling attached to the dialog
                    // also runs.
                    dialog.cancel();
                    return;
                } else
                    return;
            }
            // Reached by every index other than 0 and 1, which is 2 from WatchDialogFragment.
            // Unlike case 0, this path has no blocked-flag check.
            default: {
                WatchDialogFragment fragment = this.owner;
                Intrinsics.checkNotNullParameter(fragment, "this$0");

                LoadingToast.show("Loading...", "Please wait!", fragment.getContext());
                Context context = fragment.getContext();
                GameActivity.startGameActivity(context, true, 0, 3, fragment.savedGame, SavedGameStatePrefs.getThinkTime(fragment.getActivity()), SavedGameStatePrefs.isTalkEnabled(fragment.getActivity()),
                        SavedGameStatePrefs.isShowSquareIds(fragment.getActivity()), SavedGameStatePrefs.isExtraFeatureBought(fragment.getActivity()), SavedGameStatePrefs.isShakeDeviceEnabled(fragment.getActivity()),
                        SavedGameStatePrefs.getChessSetSelectedIndex(fragment.getActivity()),
                        SavedGameStatePrefs.isFirstTimeUseOfVoiceMove(fragment.getActivity()),
                        null, 0, SavedGameStatePrefs.getShakeDeviceForceLevel(fragment.getActivity()),
                        SavedGameStatePrefs.isTapForVoiceDevice(fragment.getActivity()), SavedGameStatePrefs.isExtraMicAllOnBought(fragment.getActivity()),
                        SavedGameStatePrefs.isAnnouncePlayerEnabled(fragment.getActivity()), SavedGameStatePrefs.getSpokenLanguageSelection(fragment.getActivity()),
                        SavedGameStatePrefs.isVoiceOnFaceDetectionEnabled(fragment.getActivity()) && SavedGameStatePrefs.isExtraFaceDetectionBought(fragment.getActivity()),
                        SavedGameStatePrefs.isVoiceOnSmilingFaceEnabled(fragment.getActivity()) && SavedGameStatePrefs.isExtraFaceDetectionBought(fragment.getActivity()),
                        SavedGameStatePrefs.getBackgroundView(fragment.getActivity()),
                        SavedGameStatePrefs.getChessCustomVideo(fragment.getActivity())
                );
                return;
            }
        }
    }
}
