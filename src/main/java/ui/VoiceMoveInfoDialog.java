/*
 * Shows a fixed-title information dialog whose message may contain clickable links, with one OK
 * button wired to a DialogClickListener with variant 3. The message is also saved in the fragment
 * arguments when the dialog is constructed. A dialog recreated through the no-argument constructor
 * reads it back in onCreate, before onCreateDialog fills the view. A missing activity makes
 * onCreateDialog throw IllegalStateException.
 */
package ui;

import android.app.Dialog;
import android.os.Bundle;
import android.text.method.LinkMovementMethod;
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

public final class VoiceMoveInfoDialog extends DialogFragment {
    public final Function0 callback;
    public String message;
    public final String title = "Voice move info";

    public VoiceMoveInfoDialog(String message, Function0 callback) {
        this.message = message;
        this.callback = callback;
        // The fragment manager keeps the arguments Bundle across recreation, while the message
        // field is lost with the old instance.
        Bundle arguments = new Bundle();
        arguments.putString("message", message);
        setArguments(arguments);
    }

    /**
     * Used by the fragment manager when it recreates the dialog; onCreate takes the message back
     * from the arguments. The callback cannot be kept, so the recreated dialog's button only closes
     * it.
     */
    public VoiceMoveInfoDialog() {
        this.callback = null;
    }

    @Override
    public void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        // The null check keeps a message passed to the first constructor. Only a recreated
        // instance, whose field starts null, reads it from the arguments.
        if (this.message == null && getArguments() != null) {
            this.message = getArguments().getString("message");
        }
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
            View inflate = layoutInflater.inflate(R.layout.scroll_error_dialog, null);
            Intrinsics.checkNotNullExpressionValue(inflate, "inflater.inflate(R.layou\u2026croll_error_dialog, null)");
            View findViewById = inflate.findViewById(R.id.titleTv);
            Intrinsics.checkNotNullExpressionValue(findViewById, "customView.findViewById<TextView>(R.id.titleTv)");
            final TextView titleView = (TextView) findViewById;
            View findViewById2 = inflate.findViewById(R.id.msgTv);
            Intrinsics.checkNotNullExpressionValue(findViewById2, "customView.findViewById<TextView>(R.id.msgTv)");
            final TextView messageView = (TextView) findViewById2;
            titleView.setText(this.title);
            // If neither the constructor nor the arguments supplied a message, the message view
            // stays empty.
            messageView.setText(this.message);
            // Makes links in the message clickable.
            messageView.setMovementMethod(LinkMovementMethod.getInstance());
            builder.setView(inflate);
            builder.setPositiveButton(R.string.ok, new DialogClickListener(this, 3));
            dialog = builder.create();
        }
        if (dialog != null) {
            return dialog;
        }
        throw new IllegalStateException("Activity cannot be null");
    }

}
