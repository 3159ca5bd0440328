/*
 * Public subclass of appcompat AlertDialog with a single constructor on the given context, so
 * DialogBuilder.create can make one directly.
 */
package app.alert;

import android.content.Context;

import androidx.appcompat.app.AlertDialog;

/** An androidx.appcompat.app.AlertDialog that app.compat.DialogBuilder can create (AlertDialog's own constructor is protected). */
public class AppAlertDialog extends AlertDialog {
    public AppAlertDialog(Context context) {
        super(context);
    }
}
