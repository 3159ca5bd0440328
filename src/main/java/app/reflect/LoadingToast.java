/*
 * Shows a short toast with the title and message on two lines and keeps it in a static field,
 * replacing the previous one, so a later touch can cancel the toast now on screen.
 */
package app.reflect;

import android.content.Context;
import android.widget.Toast;

/**
 * The "Loading... / Please wait!" notice shown while a game screen starts: a toast, kept in currentToast so that a touch
 * (ui.ToastCancelTouchListener) can cancel it.
 */
public final class LoadingToast {
    public static Toast currentToast;

    private LoadingToast() {
    }

    public static void show(String title, String message, Context context) {
        currentToast = Toast.makeText(context, title + "\n" + message, Toast.LENGTH_SHORT);
        currentToast.show();
    }
}
