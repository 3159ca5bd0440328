/*
 * Runs a settings-screen action as a no-argument Kotlin function and always returns Unit. Both
 * branches act through the fragment passed in; the dialog branch needs it attached to reach its
 * parent fragment manager.
 */
package app.settings;

import android.content.Intent;
import android.util.Log;

import androidx.fragment.app.Fragment;

import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.functions.Function0;
import kotlin.Unit;
import kotlin.jvm.internal.Lambda;
import ui.UsernameDialog;

/**
 * Function0 whose invoke runs one of two settings actions chosen by actionType: 0 shows the
 * username dialog, any other value opens the system text-to-speech settings.
 */
public final class SettingsActionLambda extends Lambda implements Function0 {
    public final SettingsFragment fragment;
    public final int actionType;

    public SettingsActionLambda(SettingsFragment fragment, int type) {
        super(0);
        this.actionType = type;
        this.fragment = fragment;
    }

    @Override
    public final Object invoke() {
        switch (actionType) {
            case 0:
                SettingsFragment settingsFragment = fragment;

                // The dialog's first action is a StartGameAction of kind 0 bound to this fragment,
                // its second the default empty action, and its close label comes from resources.
                StartGameAction startGameAction = new StartGameAction(0, settingsFragment);
                EmptyAction errorAction = EmptyAction.DEFAULT_ACTION;
                String closeTitle = settingsFragment.getString(R.string.close_button_title);
                // Throws with this message if the string lookup yields null.
                Intrinsics.checkNotNull(closeTitle, "getString(R.string.close_button_title)");
                UsernameDialog usernameDialog = new UsernameDialog(startGameAction, errorAction, closeTitle);
                Fragment hostFragment = settingsFragment;
                usernameDialog.show(hostFragment.getParentFragmentManager(), "SettingsFragment");
                return Unit.INSTANCE;

            default:
                // Any failure is logged and swallowed, including ActivityNotFoundException when
                // nothing handles the action, so the function still returns Unit.
                try {
                    Intent intent = new Intent();
                    intent.setAction("com.android.settings.TTS_SETTINGS");
                    // FLAG_ACTIVITY_NEW_TASK starts the speech settings screen in its own task.
                    intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                    fragment.startActivity(intent);
                } catch (Exception e) {
                    Log.e("SettingsFragment", "Speech settings error");
                }
                return Unit.INSTANCE;
        }
    }
}
