package dialogs;

import android.view.View;

/** Stands for androidx.appcompat's AlertController.AlertParams (not public): the parts of a dialog that compat.Board builds. */
public class DialogParams {
    public View customView;
}
