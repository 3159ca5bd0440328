package ui;

import android.app.Dialog;
import android.text.Editable;
import android.text.method.PasswordTransformationMethod;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import checks.NullChecks;
import endicons.ClearTextIcon;
import endicons.DropdownIcon;
import endicons.PasswordToggleIcon;
import functions.Producer;
import app.reflect.ViewUtils;
import app.shop.ErrorDialogFragment;
import tasks.IndexedTask;

import com.game.hands.h5_chess.ui.rateapp.RateAppFragment;

// Handles clicks for several owners; the variant selects which one.
public final class ClickDispatcher implements View.OnClickListener {
    /**
     * Selects the branch in onClick and so fixes the type that target must have; a mismatch throws
     * ClassCastException.
     */
    public final int variant;
    public final Object target;

    public ClickDispatcher(int i, Object obj) {
        this.variant = i;
        this.target = obj;
    }

    @Override
    public final void onClick(View view) {
        switch (variant) {
            case 0:
                // Exit button of UsernameDialog: runs its callback, if any, then closes the dialog
                // without submitting anything.
                UsernameDialog owner = (UsernameDialog) this.target;
                NullChecks.checkParameter("this$0", owner);
                Producer producer = owner.callback;
                if (producer != null) {
                    producer.produce();
                }
                Dialog dialog = owner.getDialog();
                if (dialog != null) {
                    dialog.cancel();
                    break;
                }
                break;
            case 1:
                ErrorDialogFragment errorDialog = (ErrorDialogFragment) this.target;
                NullChecks.checkParameter("this$0", errorDialog);
                Dialog dialog2 = errorDialog.getDialog();
                if (dialog2 != null) {
                    dialog2.cancel();
                    break;
                }
                break;
            case 2:
                ClearTextIcon clearTextIcon = (ClearTextIcon) this.target;
                // Without an attached field the click does nothing, and the icon state is not
                // refreshed.
                EditText editText = clearTextIcon.editText;
                if (editText != null) {
                    Editable text = editText.getText();
                    if (text != null) {
                        text.clear();
                    }
                    clearTextIcon.refreshState();
                    break;
                }
                break;
            case 3:
                ((DropdownIcon) this.target).onIconClicked();
                break;
            case 4:
                PasswordToggleIcon toggleIcon = (PasswordToggleIcon) this.target;
                if (toggleIcon.editText != null) {
                    // The cursor position is read before the transformation changes, because
                    // swapping it moves the cursor.
                    int selectionEnd = toggleIcon.editText.getSelectionEnd();
                    TextView textView = toggleIcon.editText;
                    // Toggles between showing and hiding the password, keeping the cursor position.
                    if (textView != null && textView.getTransformationMethod() != null && (toggleIcon.editText.getTransformationMethod() instanceof PasswordTransformationMethod)) {
                        TextView textView2 = toggleIcon.editText;
                        textView2.setTransformationMethod(null);
                    } else {
                        toggleIcon.editText.setTransformationMethod(PasswordTransformationMethod.getInstance());
                    }
                    // getSelectionEnd returns -1 when there is no selection, and setSelection is
                    // skipped then.
                    if (selectionEnd >= 0) {
                        toggleIcon.editText.setSelection(selectionEnd);
                    }
                    toggleIcon.refreshState();
                    break;
                }
                break;
            case 5:
                ((com.google.android.material.datepicker.l_2) this.target).h();
                throw null;
            default:
                // Any other variant treats target as a RateAppFragment.
                RateAppFragment rateAppFragment = (RateAppFragment) this.target;
                NullChecks.checkParameter("this$0", rateAppFragment);
                NullChecks.checkExpression("it", view);
                // The click is handed on together with a task bound to the fragment.
                ViewUtils.handleClick(view, new IndexedTask(8, rateAppFragment));
              break;
        }
    }
}
