/*
 * Builds one of two dialogs from the same fragment: an error dialog with a title, a message and an
 * OK button, or a non-cancelable emoji input dialog with send and exit buttons. The constructors
 * fill firstArg, secondArg and dialogType and also copy what a Bundle can hold into the arguments.
 * onCreate uses those arguments to rebuild the fields when the fragment manager recreates the
 * fragment. onCreateDialog then branches on dialogType to buildErrorDialog or
 * buildSendEmojiDialog, and both read the two untyped fields by casting them. The shop's coroutine
 * actions create the error form and show it under the tag ErrorFragmentDialog.
 */
package app.shop;

import android.app.Dialog;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentActivity;

import com.game.hands.h5_chess.R;

import app.chess.callbacks.GameStringFunction;
import app.compat.DialogBuilder;
import app.alert.DialogParams;
import kotlin.jvm.internal.Intrinsics;
import app.ui.callbacks.DispatchingClickListener;
import ui.CharacterFilter;
import ui.ClickDispatcher;

public final class ErrorDialogFragment extends DialogFragment {
    /**
     * Holds the title string in the error form and the GameStringFunction callback in the emoji
     * form; the callback is not stored in the arguments, so a recreated emoji dialog has this
     * null.
     */
    public Object firstArg;
    /**
     * Holds the message string in the error form and the CharacterFilter in the emoji form;
     * onCreate takes null here as the sign that the fields must be restored from the arguments.
     */
    public Object secondArg;
    // 0: error dialog with title and message, any other value: emoji sending dialog
    public int dialogType;

    /**
     * Used by the fragment manager when it recreates the dialog; onCreate then takes the mode, title
     * and message back from the arguments. A recreated emoji dialog has no callback, so its send
     * button only closes it.
     */
    public ErrorDialogFragment() {
        super();
    }

    /**
     * Error form: the title and message go into the fields and into the arguments under the keys
     * title and message, which are the keys onCreate reads back.
     */
    public ErrorDialogFragment(String title, String message) {
        super();
        firstArg = title;
        secondArg = message;
        dialogType = 0x0;
        final Bundle arguments = new Bundle();
        arguments.putString("title", title);
        arguments.putString("message", message);
        setArguments(arguments);
    }

    /**
     * Emoji form: only dialogType 1 goes into the arguments, because the callback cannot be put in
     * a Bundle; the filter is rebuilt with the same argument 1 on recreation.
     */
    public ErrorDialogFragment(final GameStringFunction activity) {
        super();
        firstArg = activity;
        secondArg = new CharacterFilter(0x1);
        dialogType = 0x1;
        final Bundle arguments = new Bundle();
        arguments.putInt("dialogType", 0x1);
        setArguments(arguments);
    }

    @Override
    public void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Recreated through the no-argument constructor: the fields come back from the arguments.
        final Bundle arguments = getArguments();
        // This also fires when the error form was built with a null message; it then reloads the
        // same values from the arguments, so the result does not change.
        if (secondArg == null && arguments != null) {
            // getInt returns 0 when the key is absent, so arguments from the error constructor,
            // which never store dialogType, select the error form.
            dialogType = arguments.getInt("dialogType");
            if (dialogType == 0x0) {
                firstArg = arguments.getString("title");
                secondArg = arguments.getString("message");
            } else {
                secondArg = new CharacterFilter(0x1);
            }
        }
    }

    @Override
    public final Dialog onCreateDialog(final Bundle savedInstanceState) {
        // The constructors, or onCreate from the arguments, set dialogType to 0 or 1. Any nonzero
        // value builds the emoji dialog.
        switch (dialogType) {
            case 0x0: {
                final Dialog dialog = buildErrorDialog();
                // buildErrorDialog returns null only when the fragment has no activity.
                if (dialog == null) {
                    throw new IllegalStateException("Activity cannot be null");
                }
                return dialog;
            }
            default: {
                return buildSendEmojiDialog();
            }
        }
    }

    /**
     * Returns null instead of throwing when the fragment is detached; onCreateDialog turns that
     * null into the exception.
     */
    private Dialog buildErrorDialog() {
        Dialog dialog = null;
        final FragmentActivity activity = this.getActivity();
        if (activity != null) {
            final DialogBuilder builder = new DialogBuilder(activity);
            // requireActivity cannot throw here because getActivity was just checked as non-null.
            final LayoutInflater layoutInflater = this.requireActivity().getLayoutInflater();
            Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
            // The layout is inflated with no parent and reaches the dialog only through the
            // builder params below; each checkNotNull call throws NullPointerException naming its
            // expression if the layout lacks that id.
            final View customView = layoutInflater.inflate(R.layout.fragment_error_dialog, null);
            Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou…gment_error_dialog, null)");
            final View titleView = customView.findViewById(R.id.titleTv);
            Intrinsics.checkNotNullExpressionValue(titleView, "customView.findViewById<TextView>(R.id.titleTv)");
            final TextView titleTv = (TextView) titleView;
            final View msgView = customView.findViewById(R.id.msgTv);
            Intrinsics.checkNotNullExpressionValue(msgView, "customView.findViewById<TextView>(R.id.msgTv)");
            final TextView msgTv = (TextView) msgView;
            // The casts match what the error constructor or onCreate stored; a null title or
            // message shows as empty text.
            titleTv.setText((String) firstArg);
            msgTv.setText((String) secondArg);
            ((DialogParams) builder.params).view = customView;
            // Only a positive button is added; its click goes to DialogClickListener with selector 0.
            builder.setPositiveButton(R.string.ok, new DialogClickListener(this, 0));
            dialog = builder.create();
        }
        return dialog;
    }

    /**
     * Unlike buildErrorDialog, this throws directly when the fragment is detached.
     */
    private Dialog buildSendEmojiDialog() {
        final FragmentActivity activity = this.getActivity();
        if (activity == null) {
            throw new IllegalStateException("Activity cannot be null");
        }

        final DialogBuilder builder = new DialogBuilder(activity);
        final LayoutInflater layoutInflater = this.requireActivity().getLayoutInflater();
        Intrinsics.checkNotNullExpressionValue(layoutInflater, "requireActivity().layoutInflater");
        // Made non-cancelable, so a back press or a touch outside does not dismiss it.
        this.setCancelable(false);
        final View customView = layoutInflater.inflate(R.layout.fragment_send_emoji, null);
        Intrinsics.checkNotNullExpressionValue(customView, "inflater.inflate(R.layou…ragment_send_emoji, null)");
        final View editView = customView.findViewById(R.id.editTextEmojiToSend);
        Intrinsics.checkNotNullExpressionValue(editView, "customView.findViewById(R.id.editTextEmojiToSend)");
        final EditText emojiInput = (EditText) editView;
        // setFilters replaces the whole filter array, so the CharacterFilter from secondArg
        // overrides any filters declared in the layout.
        emojiInput.setFilters(new InputFilter[]{(CharacterFilter) secondArg});
        final View sendView = customView.findViewById(R.id.sendEmojiBtn);
        Intrinsics.checkNotNullExpressionValue(sendView, "customView.findViewById(R.id.sendEmojiBtn)");
        final Button sendBtn = (Button) sendView;
        final View exitView = customView.findViewById(R.id.exitEmojiBtn);
        Intrinsics.checkNotNullExpressionValue(exitView, "customView.findViewById(R.id.exitEmojiBtn)");
        final Button exitBtn = (Button) exitView;
        ((DialogParams) builder.params).view = customView;
        // Send and exit each get their own listener carrying selector 1 and this fragment; only
        // send also receives the EditText.
        sendBtn.setOnClickListener(new DispatchingClickListener(this, 1, emojiInput));
        exitBtn.setOnClickListener(new ClickDispatcher(1, this));
        return builder.create();
    }
}
