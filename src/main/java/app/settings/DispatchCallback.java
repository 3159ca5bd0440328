/*
 * Handles activity results in one of two ways chosen by kind. Kind 0 treats the result as a picked
 * media URI for a settings fragment, and keeps it only when a stored purchase flag is set. Any
 * other kind hands an ActivityResult to MainActivity.handleActivityResult. Owner and result are
 * cast without checks, so they must match the kind.
 */
package app.settings;

import android.content.ContentResolver;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.util.Log;

import com.game.hands.h5_chess.MainActivity;
import com.game.hands.h5_chess.ui.settings.SettingsFragment;

import androidx.activity.result.ActivityResult;
import androidx.activity.result.ActivityResultCallback;

import kotlin.jvm.internal.Intrinsics;

/**
 * One class implements many callback interfaces. The index given at construction selects the
 * behavior, and owner must be the type that the chosen path casts to, or a
 * ClassCastException follows. transform, onValue, onCaptured and performCommitContent ignore the
 * index.
 */
public final class DispatchCallback implements ActivityResultCallback {
    public final int kind;
    public final Object owner;

    public DispatchCallback(int index, Object target) {
        kind = index;
        owner = target;
    }

    @Override
    public void onActivityResult(Object result) {
        if (kind == 0) {
            SettingsFragment fragment = (SettingsFragment) this.owner;

            Uri targetUri = (Uri) result;

            Intrinsics.checkNotNullParameter(fragment, "this$0");
            // The flag is read from the app's private shared preferences and defaults to false, so
            // a missing key rejects the pick and only logs.
            boolean boughtItemExtraCustomBackground = fragment.requireActivity().getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).getBoolean("BoughtItemExtraCustomBackground", false);
            if (boughtItemExtraCustomBackground) {
                Log.d("SettingsFragment", "You have got custom vids");
                // A null URI means the picker returned nothing, and nothing is stored then.
                if (targetUri != null) {
                    Log.d("VideoPicker", "Selected URI: " + targetUri);

                    // Keep read access to the selected video
                    Context context = fragment.getContext();
                    if (context != null) {
                        ContentResolver contentResolver = context.getContentResolver();
                        if (contentResolver != null) {
                            // takePersistableUriPermission throws a SecurityException when the
                            // provider offers no persistable grant for this URI, and the exception
                            // then leaves this method before the URI is saved.
                            contentResolver.takePersistableUriPermission(targetUri, Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        }
                    }

                    // Store the selected video URI
                    fragment.requireActivity().getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).edit().putString("ChessCustomVid", targetUri.toString()).commit();
                } else {
                    Log.d("VideoPicker", "No media selected");
                }
            }
            else {
                Log.d("SettingsFragment", "You have not got custom vids");
            }
        }
        else {
            // Every kind other than 0 lands here, so result must be an ActivityResult and owner a
            // MainActivity, or the casts throw.
            var activityResult = (ActivityResult) result;
            MainActivity.handleActivityResult((MainActivity) owner, activityResult);
        }
    }

}
