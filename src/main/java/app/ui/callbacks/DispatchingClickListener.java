/*
 * Handles clicks for two unrelated screens, picking the action by kind and reading its two untyped
 * fields as that action's arguments. Kind 0 takes a root view and a message fragment, empties the
 * message box and, for non-blank text, runs a press animation that ends in a send callback. Kind 1
 * takes an error dialog fragment and an emoji field, passes the field's text to the fragment's
 * callback and closes the dialog. Any other kind makes a click do nothing.
 */
package app.ui.callbacks;

import kotlin.jvm.internal.Intrinsics;

import android.animation.ObjectAnimator;
import android.app.Dialog;
import android.util.Log;
import android.view.View;
import android.widget.EditText;
import android.widget.Toast;

import app.shop.ErrorDialogFragment;

import com.game.hands.h5_chess.R;
import com.game.hands.h5_chess.ui.sendusmsg.SendUsMsgFragment;

import kotlin.text.StringsKt;

import kotlin.jvm.functions.Function1;

import ui.CallbackAnimatorListener;
import ui.ChainedAnimatorListener;

public final class DispatchingClickListener implements View.OnClickListener {

    /** Selects which click action this listener performs. */
    public final int kind;
    /**
     * Meaning depends on kind: the root view holding the message box for kind 0, the dialog
     * fragment for kind 1.
     */
    public final Object first;
    /**
     * The message fragment for kind 0, the emoji EditText for kind 1.
     */
    public final Object second;

    public DispatchingClickListener(Object first, int kind, Object second) {
        this.kind = kind;
        this.first = first;
        this.second = second;
    }

    @Override
    public final void onClick(View view) {
        switch (this.kind) {
            case 0:
                SendUsMsgFragment fragment = (SendUsMsgFragment) this.second;
                View rootView = (View) this.first;
                Intrinsics.checkNotNullParameter(fragment, "this$0");
                EditText editTextMsg = (EditText) rootView.findViewById(R.id.etMsg);
                String text = editTextMsg.getText().toString();
                rootView = (View) this.first;
                EditText messageBox = (EditText) rootView.findViewById(R.id.etMsg);
                // The box is cleared before the blank check, so even a blank entry is wiped, while
                // the text read above is kept for sending.
                messageBox.getText().clear();

                Intrinsics.checkNotNullExpressionValue(view, "it");
                SendMessageCallback sendMessageCallback = new SendMessageCallback(fragment, text);
                Intrinsics.checkNotNullParameter(text, "e");
                // isBlank is true for empty and whitespace-only text such as "   ", which gets a
                // toast and is not sent.
                if (StringsKt.isBlank(text)) {
                    Toast.makeText(view.getContext(), "Type a message in the text box above!", Toast.LENGTH_LONG).show();
                    return;
                } else {
                    Log.d("AnimUtils", "View: " + view);
                    // Shrink the button, then grow it back and send once the animation ends.
                    ObjectAnimator scaleXDown = ObjectAnimator.ofFloat(view, "scaleX", 0.9f);
                    ObjectAnimator scaleYDown = ObjectAnimator.ofFloat(view, "scaleY", 0.9f);
                    ObjectAnimator scaleXUp = ObjectAnimator.ofFloat(view, "scaleX", 1.0f);
                    ObjectAnimator scaleYUp = ObjectAnimator.ofFloat(view, "scaleY", 1.0f);

                    // Only the Y shrink carries the chaining listener; both shrinks last 100 ms
                    // and start together, so it ends at about the same time as the X shrink.
                    scaleYDown.addListener(new ChainedAnimatorListener(scaleXUp, scaleYUp, 1));
                    scaleYUp.addListener(new CallbackAnimatorListener(sendMessageCallback, 1));

                    scaleXDown.setDuration(100);
                    scaleYDown.setDuration(100);

                    scaleXDown.start();
                    scaleYDown.start();
                    return;
                }
            case 1:
                ErrorDialogFragment dialogFragment = (ErrorDialogFragment) this.first;
                Intrinsics.checkNotNullParameter(dialogFragment, "this$0");
                EditText emojiEt = (EditText) this.second;
                Intrinsics.checkNotNullParameter(emojiEt, "$emojiEt");
                Function1 listener = (Function1) dialogFragment.firstArg;
                // A missing callback only skips delivery; the dialog is still dismissed below.
                if (listener != null) {
                    listener.invoke(emojiEt.getText().toString());
                }

                // getDialog() can be null when the fragment has no dialog, so dismissal is
                // guarded.
                Dialog dialog = dialogFragment.getDialog();
                if (dialog != null) {
                    dialog.dismiss();
                }
                return;
        }
    }
}
