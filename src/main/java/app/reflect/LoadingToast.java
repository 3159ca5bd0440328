package app.reflect;

import android.content.Context;
import android.widget.Toast;

/**
 * The "Loading... / Please wait!" notice shown while a game screen starts: a toast, kept in currentToast so that a touch
 * (ui.ToastCancelTouchListener) can cancel it. The callers use several names for it.
 */
public final class DialogUtils {
    public static Toast currentToast;

    private DialogUtils() {
    }

    public static void showLoading(String title, String message, Context context) {
        currentToast = Toast.makeText(context, title + "\n" + message, Toast.LENGTH_SHORT);
        currentToast.show();
    }

    public static void showDialog(String title, String message, Context context) {
        showLoading(title, message, context);
    }

    public static void show(String title, String message, Context context) {
        showLoading(title, message, context);
    }

    public static void showProgress(String title, String message, Context context) {
        showLoading(title, message, context);
    }
}
