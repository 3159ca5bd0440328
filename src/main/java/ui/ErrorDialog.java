/*
 * Shows an error dialog whose title and text come from the caller, in a custom layout with a
 * single OK button. The builder inflates fragment_error_dialog and fills its title and message
 * views. It then attaches a DialogClickListener with variant 2 that receives this fragment. The
 * callback is only stored here. If the fragment has no activity, creating the dialog fails with
 * IllegalStateException.
 */
package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import kotlin.jvm.internal.Intrinsics;
import com.game.hands.h5_chess.R;
import androidx.appcompat.app.AlertDialog;
import kotlin.jvm.functions.Function0;
import app.shop.DialogClickListener;

public final class ErrorDialog extends DialogFragment {
    public final Function0 callback;
    public final String message;
    public final String title;

    /**
     * A null title or message leaves the matching view empty, because TextView shows null text as
     * empty.
     */
    public ErrorDialog(String title, String message, Function0 callback) {
        this.title = title;
        this.message = message;
        this.callback = callback;
    }

    @Override
    public final Dialog onCreateDialog(Bundle bundle) {
        AlertDialog dialog;
        FragmentActivity activity = getActivity();
        if (activity == null) {
            dialog = null;
        } else {
            AlertDialog.Builder builder = new AlertDialog.Builder(activity);
            LayoutInflater layoutInflater = requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
            // The view is inflated with a null parent because the AlertDialog becomes its
            // container through setView.
            View inflate = layoutInflater.inflate(R.layout.fragment_error_dialog, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026gment_error_dialog, null)");
            View findViewById = inflate.findViewById(R.id.titleTv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "customView.findViewById<TextView>(R.id.titleTv)");
            final TextView titleView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.msgTv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "customView.findViewById<TextView>(R.id.msgTv)");
            final TextView messageView = (TextView) findViewById2;
            titleView.setText(this.title);
            messageView.setText(this.message);
            builder.setView(inflate);
            builder.setPositiveButton(R.string.ok, new DialogClickListener(this, 2));
            dialog = builder.create();
        }
        // The dialog is null only when no activity was attached.
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

}
