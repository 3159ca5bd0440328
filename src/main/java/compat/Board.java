package compat;

import android.content.Context;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import dialogs.DialogParams;

/** Stands for androidx.appcompat.app.AlertDialog.Builder, whose params the code sets through a public field. */
public class Board extends AlertDialog.Builder {
    public final DialogParams params = new DialogParams();

    public Board(Context context) {
        super(context);
    }

    public Board setConfirmButton(int textId, DialogInterface.OnClickListener listener) {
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
