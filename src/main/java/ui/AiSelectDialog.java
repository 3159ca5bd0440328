/*
 * Shows a dialog with a fixed title, a fixed prompt and a spinner of AI names taken from a
 * string-array resource. While the dialog is open, the spinner's listener writes the chosen
 * position into selectedIndex. Code that runs after the OK button can therefore read the last
 * choice, or -1 if the spinner reported nothing selected. The OK button goes to the shared
 * DialogClickListener with variant 1, which receives this fragment. The three callbacks are only
 * stored here.
 */
package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import app.chess.callbacks.DialogAction;
import kotlin.jvm.internal.Intrinsics;
import com.game.hands.h5_chess.R;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import app.shop.DialogClickListener;

public final class AiSelectDialog extends DialogFragment {
    public final Function0 thirdCallback;
    public final Function0 secondCallback;
    public final Function0 firstCallback;
    public final String title = "Select AI";
    public final String message = "Choose the AI you want to play against";
    // Spinner position picked by the user, -1 when nothing is selected.
    public int selectedIndex;

    /**
     * The DialogAction arguments are assigned to Function0 fields, so DialogAction must be a
     * Function0 type. selectedIndex starts at -1 until the spinner reports its first selection.
     */
    public AiSelectDialog(DialogAction firstCallback, DialogAction secondCallback, DialogAction thirdCallback) {
        this.firstCallback = firstCallback;
        this.secondCallback = secondCallback;
        this.thirdCallback = thirdCallback;
        this.selectedIndex = -1;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog dialog;
        FragmentActivity activity = getActivity();
        // With no attached activity, nothing is built and the null dialog reaches the
        // IllegalStateException at the end.
        if (activity == null) {
            dialog = null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
            View inflate = layoutInflater.inflate(R.layout.fragment_brain_selector_dialog, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026in_selector_dialog, null)");
            View findViewById = inflate.findViewById(R.id.titleTv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "customView.findViewById<TextView>(R.id.titleTv)");
            final TextView titleView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.msgTv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "customView.findViewById<TextView>(R.id.msgTv)");
            final TextView messageView = (TextView) findViewById2;
            View findViewById3 = inflate.findViewById(R.id.aiSpinner);
            Intrinsics.checkNotNullExpressionValue(findViewById3, "customView.findViewById<Spinner>(R.id.aiSpinner)");
            final Spinner spinner = (Spinner) findViewById3;
            titleView.setText(this.title);
            messageView.setText(this.message);
            // Spinner positions match indexes in the ai_names array, so position 0 is its first
            // entry.
            final ArrayAdapter adapter = ArrayAdapter.createFromResource(requireContext(), R.array.ai_names, android.R.layout.simple_spinner_item);
            adapter.setDropDownViewResource(android.R.layout.simple_spinner_dropdown_item);
            spinner.setAdapter(adapter);
            // Variant 0 of SpinnerSelectionListener is the one that casts its owner to
            // AiSelectDialog and writes selectedIndex.
            spinner.setOnItemSelectedListener(new SpinnerSelectionListener(0, this));
            builder.setView(inflate);
            builder.setPositiveButton(R.string.ok, new DialogClickListener(this, 1));
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

}
