package app.alert;

import android.view.View;

/** Stands for androidx.appcompat's AlertController.AlertParams (not public): the custom view that app.compat.DialogBuilder shows. */
public class DialogParams {
    public View view;
}
