package progress;

import android.content.Context;

import app.reflect.LoadingToast;

/** The main menu's name for the loading notice (app.reflect.LoadingToast); the int flags are unused. */
public final class LoadingDialog {
    private LoadingDialog() {
    }

    public static void show(String title, String message, Context context, int... flags) {
        LoadingToast.show(title, message, context);
    }
}
