/*
 * Collects a custom view and button texts with their listeners; create then makes a new
 * AppAlertDialog from them. The setters return the builder for chaining and can be called in any
 * order before create.
 */
package app.compat;

import android.content.Context;
import android.content.DialogInterface;

import app.alert.AppAlertDialog;
import app.alert.DialogParams;

/** Builds an AppAlertDialog with a custom view, set through its params, and a positive and a negative button. */
public class DialogBuilder {
    public final DialogParams params = new DialogParams();
    private final Context context;
    /**
     * Slot 0 is positive, 1 negative and 2 neutral, matching which in create; a text id of 0, the
     * array default, means the slot gets no button.
     */
    private final int[] buttonTexts = new int[3];
    private final DialogInterface.OnClickListener[] buttonListeners = new DialogInterface.OnClickListener[3];

    public DialogBuilder(Context context) {
        this.context = context;
    }

    public DialogBuilder setPositiveButton(int textId, DialogInterface.OnClickListener listener) {
        return setButton(0, textId, listener);
    }

    public DialogBuilder setNegativeButton(int textId, DialogInterface.OnClickListener listener) {
        return setButton(1, textId, listener);
    }

    private DialogBuilder setButton(int index, int textId, DialogInterface.OnClickListener listener) {
        // Setting a slot again replaces both its text and its listener.
        buttonTexts[index] = textId;
        buttonListeners[index] = listener;
        return this;
    }

    public AppAlertDialog create() {
        // Each call builds a fresh dialog from the builder's current state.
        AppAlertDialog dialog = new AppAlertDialog(context);
        if (params.view != null) {
            dialog.setView(params.view);
        }
        int[] which = {DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_NEGATIVE, DialogInterface.BUTTON_NEUTRAL};
        for (int i = 0; i < 3; i++) {
            if (buttonTexts[i] != 0) {
                dialog.setButton(which[i], context.getText(buttonTexts[i]), buttonListeners[i]);
            }
        }
        return dialog;
    }
}
