package ui;

import android.app.Dialog;
import android.view.View;
import android.widget.EditText;
import android.widget.Spinner;
import android.widget.Toast;

import kotlin.jvm.functions.Function2;
import strings.StringChecks;

/**
 * Confirm button of UsernameDialog: it validates the name, hands the name and the flag position
 * on, then closes the dialog.
 */
public final class UsernameConfirmListener implements View.OnClickListener {
    public final UsernameDialog dialog;
    public final Spinner flagSpinner;
    public final EditText usernameField;

    public UsernameConfirmListener(EditText editText, Spinner spinner, UsernameDialog usernameDialog) {
        this.usernameField = editText;
        this.flagSpinner = spinner;
        this.dialog = usernameDialog;
    }

    @Override
    public final void onClick(View v) {
        EditText usernameEt = this.usernameField;
        Spinner spinner = this.flagSpinner;
        UsernameDialog owner = this.dialog;
        String obj = usernameEt.getText().toString();
        int selectedItemPosition = spinner.getSelectedItemPosition();
        // A blank name shows a toast and keeps the dialog open, and nothing is submitted.
        if (obj == null || StringChecks.isBlank(obj)) {
            Toast.makeText(owner.getContext(), "You must enter a username!", Toast.LENGTH_SHORT).show();
            return;
        }

        // With no listener the dialog still closes, and the entered name is dropped.
        Function2 submitListener = owner.submitListener;
        if (submitListener != null) {
            submitListener.invoke(obj, selectedItemPosition);
        }

        Dialog shownDialog = owner.getDialog();
        if (shownDialog != null) {
            shownDialog.cancel();
        }
    }

}
