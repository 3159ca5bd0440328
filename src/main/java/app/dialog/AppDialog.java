package app.dialog;

import android.app.Dialog;
import android.content.Context;

/** Stands for android.app.Dialog: the game screen's pawn promotion dialog. */
public class AppDialog extends Dialog {
    public AppDialog(Context context) {
        super(context);
    }
}
