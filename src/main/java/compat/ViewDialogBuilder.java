package compat;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dialogs.DialogParams;

/** An AlertDialog.Builder whose custom view is set through its params and shown by build(). */
public class ViewDialogBuilder extends AlertDialog.Builder {
    public final DialogParams params = new DialogParams();

    public ViewDialogBuilder(Context context) {
        super(context);
    }

    public ViewDialogBuilder setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
        setPositiveButton(textId, listener);
        return this;
    }

    public AlertDialog build() {
        if (params.customView != null) {
            setView(params.customView);
        }
        return create();
    }
}
