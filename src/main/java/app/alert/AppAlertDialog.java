package app.alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** Stands for androidx.appcompat.app.AlertDialog, as app.compat.DialogBuilder creates it. */
public class AppAlertDialog extends AlertDialog {
    public AppAlertDialog(Context context) {
        super(context);
    }
}
