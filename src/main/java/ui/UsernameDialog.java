/*
 * Asks for an online username and a flag in a dialog that back presses and outside taps cannot
 * dismiss. The name field is prefilled from saved game preferences and filtered to letters, digits
 * and spaces. The flag spinner is filled from a string-array resource and set to a saved position.
 * OK goes to UsernameConfirmListener, which checks the name and passes it with the flag position
 * to submitListener. Exit goes to ClickDispatcher variant 0, which runs callback. Both then cancel
 * the dialog.
 */
package ui;

import android.app.Dialog;
import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Spinner;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.game.hands.h5_chess.R;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import app.chess.state.SavedGameStatePrefs;

public final class UsernameDialog extends DialogFragment {
    public final Function0 callback;
    public final String exitButtonText;
    public final CharacterFilter nameFilter;
    public final Function2 submitListener;

    public UsernameDialog(Function2 submitListener, Function0 callback, String exitButtonText) {
        this.submitListener = submitListener;
        this.callback = callback;
        this.exitButtonText = exitButtonText;
        // One filter instance is made per dialog fragment and reused each time onCreateDialog
        // builds the view.
        this.nameFilter = new CharacterFilter(0);
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        String[] stringArray;
        FragmentActivity activity = getActivity();
        // Unlike the other dialogs here, a missing activity fails at once, before anything is
        // built.
        if (activity == null) {
            throw new IllegalStateException("Activity cannot be null");
        }
        AlertDialog.Builder builder = new AlertDialog.Builder(activity);
        LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
        // Being non-cancelable means only the two buttons can close the dialog.
        setCancelable(false);
        View inflate = layoutInflater.inflate(R.layout.fragment_online_username_dialog, null);
        Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026ne_username_dialog, null)");
        View findViewById = inflate.findViewById(R.id.editTextOnlineName);
        Intrinsics.checkNotNullExpressionValue(findViewById, "customView.findViewById(R.id.editTextOnlineName)");
        EditText editText = (EditText) findViewById;
        // setFilters replaces any filters the layout declared for this field with this single one.
        editText.setFilters(new InputFilter[]{this.nameFilter});
        View findViewById2 = inflate.findViewById(R.id.okOnlineUsernameBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById2, "customView.findViewById(R.id.okOnlineUsernameBtn)");
        Button okButton = (Button) findViewById2;
        View findViewById3 = inflate.findViewById(R.id.exitOnlineUsernameBtn);
        Intrinsics.checkNotNullExpressionValue(findViewById3, "customView.findViewById(\u2026id.exitOnlineUsernameBtn)");
        Button exitButton = (Button) findViewById3;
        View findViewById4 = inflate.findViewById(R.id.flagSpinner);
        Intrinsics.checkNotNullExpressionValue(findViewById4, "customView.findViewById(R.id.flagSpinner)");
        Spinner spinner = (Spinner) findViewById4;
        Context context = getActivity();
        Resources resources = null;
        if (context != null && (resources = context.getResources()) != null) {
            stringArray = resources.getStringArray(R.array.flagsIndex);
        } else {
            stringArray = null;
        }
        // Without resources the spinner gets no adapter, and the saved selection set below has
        // nothing to select.
        if (stringArray != null) {
            ArrayAdapter arrayAdapter = new ArrayAdapter(requireContext(), R.layout.flag_spinner_item, stringArray);
            spinner.setAdapter(arrayAdapter);
        }
        exitButton.setText(this.exitButtonText);
        // A null saved name leaves the field empty for the user to fill in.
        String userName = SavedGameStatePrefs.getUserName(getActivity());
        if (userName != null) {
            editText.setText(userName);
        }
        // Restores the previously chosen flag.
        spinner.setSelection(getActivity().getApplicationContext().getSharedPreferences("com.game.hands.h5_chess.SavedGameStates", Context.MODE_PRIVATE).getInt("FlagSelectionKey", 0), true);
        builder.setView(inflate);
        // The confirm listener reads the field and the spinner at click time, so edits made after
        // this point are picked up.
        okButton.setOnClickListener(new UsernameConfirmListener(editText, spinner, this));
        exitButton.setOnClickListener(new ClickDispatcher(0, this));
        return builder.create();
    }

}
