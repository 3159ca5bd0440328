/*
 * Each variant expects a particular target type: 0 a UsernameDialog, 1 an ErrorDialogFragment, and
 * any other value a RateAppFragment. A target of the wrong type throws ClassCastException when the
 * click happens, not when the dispatcher is built.
 */
package ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import kotlin.jvm.internal.Intrinsics;
import app.reflect.ViewUtils;
import app.shop.ErrorDialogFragment;
import tasks.OpenStorePageAction;

import com.game.hands.h5_chess.ui.rateapp.RateAppFragment;

// Handles clicks for several owners; the variant selects which one.
public final class ClickDispatcher implements View.OnClickListener {
    public final int variant;
    public final Object target;

    public ClickDispatcher(int variant, Object target) {
        this.variant = variant;
        this.target = target;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                UsernameDialog owner = (UsernameDialog) this.target;
                Intrinsics.checkNotNullParameter(owner, "this$0");
                // The exit callback runs before the dialog is cancelled. A null callback is
                // skipped, so the dialog still closes.
                kotlin.jvm.functions.Function0 callback = owner.callback;
                if (callback != null) {
                    callback.invoke();
                }
                Dialog dialog = owner.getDialog();
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;
            case 1:
                ErrorDialogFragment errorDialog = (ErrorDialogFragment) this.target;
                Intrinsics.checkNotNullParameter(errorDialog, "this$0");
                // getDialog is null when the fragment has no dialog, and then the click does
                // nothing.
                Dialog dialog2 = errorDialog.getDialog();
                if (dialog2 != null) {
                    dialog2.cancel();
                    break;
                }
                break;
            default:
                RateAppFragment rateAppFragment = (RateAppFragment) this.target;
                Intrinsics.checkNotNullParameter(rateAppFragment, "this$0");
                // These checks throw if the target or the clicked view is null, before any work is
                // handed on.
                Intrinsics.checkNotNullExpressionValue(view, "it");
                ViewUtils.handleClick(view, new OpenStorePageAction(8, rateAppFragment));
              break;
        }
    }
}
