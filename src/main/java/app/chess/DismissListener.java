/*
 * Dialog button handler that closes the dialog it was clicked on, whichever button was pressed.
 */
package app.chess;

import android.content.DialogInterface;

public final class DismissListener implements DialogInterface.OnClickListener {
    @Override
    public final void onClick(DialogInterface dialogInterface, int which) {
        dialogInterface.dismiss();
    }
}
