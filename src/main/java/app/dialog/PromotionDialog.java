/*
 * Plain android.app.Dialog subclass built on the given context.
 */
package app.dialog;

import android.app.Dialog;
import android.content.Context;

/** The game screen's pawn promotion dialog. */
public class PromotionDialog extends Dialog {
    public PromotionDialog(Context context) {
        super(context);
    }
}
