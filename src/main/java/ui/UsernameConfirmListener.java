/*
 * Handles the OK button of UsernameDialog. It checks the typed name, passes the name and the
 * selected flag position to the dialog's submit listener, and then closes the dialog.
 */
package ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import kotlin.jvm.functions.Function2;
import kotlin.text.StringsKt;

public final class UsernameConfirmListener implements View.OnClickListener {
    public final UsernameDialog dialog;
    public final Spinner flagSpinner;
    public final EditText usernameField;

    public UsernameConfirmListener(EditText usernameField, Spinner flagSpinner, UsernameDialog dialog) {
        this.usernameField = usernameField;
        this.flagSpinner = flagSpinner;
        this.dialog = dialog;
    }

    @Override
    public final void onClick(View v) {
        String name = usernameField.getText().toString();
        int flagPosition = flagSpinner.getSelectedItemPosition();
        // A name that is empty or only whitespace, such as "   ", shows a toast and returns,
        // leaving the dialog open. A valid name is passed on untrimmed.
        if (name == null || StringsKt.isBlank(name)) {
            Toast.makeText(dialog.getContext(), "You must enter a username!", Toast.LENGTH_SHORT).show();
            return;
        }

        Function2 submitListener = dialog.submitListener;
        if (submitListener != null) {
            // flagPosition is -1 when the spinner has no selection.
            submitListener.invoke(name, flagPosition);
        }

        Dialog shownDialog = dialog.getDialog();
        if (shownDialog != null) {
            shownDialog.cancel();
        }
    }

}
