package dialogs;

import android.view.View;

/** The parts of a dialog that a compat.ViewDialogBuilder builds: its custom view. */
public class DialogParams {
    public View customView;
}
