/*
 * Shows a message with an OK button that only closes the dialog, after switching to the activity's
 * UI thread.
 */
package util;

import android.app.Activity;

import androidx.appcompat.app.AlertDialog;

/**
 * Shows a plain message dialog with an OK button; callable from any thread.
 */
public final class DialogHelper {
    private DialogHelper() {
    }

    public static void showDialog(final Activity activity, final String message) {
        activity.runOnUiThread(() -> {
            // An activity that is finishing gets no dialog, since a window cannot be shown on it.
            if (!activity.isFinishing())
                new AlertDialog.Builder(activity).setMessage(message).setPositiveButton(android.R.string.ok, null).show();
        });
    }
}
