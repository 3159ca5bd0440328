/*
 * Mutable holder for a dialog's custom view; null means no view is set.
 */
package app.alert;

import android.view.View;

/** The custom view that app.compat.DialogBuilder shows. */
public class DialogParams {
    public View view;
}
