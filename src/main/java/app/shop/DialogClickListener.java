/*
 * One DialogInterface.OnClickListener shared by several dialog fragments: kind picks both the type
 * that owner is cast to and the reaction to the click. Kinds 0 and 8 and the default only cancel
 * the owner's dialog. Kind 1 runs one of three callbacks chosen by the selected index, then
 * dismisses. Kinds 2 and 3 run the owner's callback and then cancel. Kinds 4 to 7 pass dialog and
 * which unchanged to a static handler on the owner's class. If owner's type does not match kind,
 * the cast throws ClassCastException when the button is clicked.
 */
package app.shop;

import android.app.Dialog;
import android.content.DialogInterface;
import android.util.Log;

import androidx.fragment.app.DialogFragment;

import com.game.hands.h5_chess.multiplayerio.GamePlayerTypeFragment;
import com.game.hands.h5_chess.multiplayerio.OnlinePlayersListDialog;
import com.game.hands.h5_chess.multiplayerio.WaitingForOpponentToReJoin;
import com.game.hands.h5_chess.multiplayerio.WaitingForResponseDialog;

import ui.AiSelectDialog;
import ui.ErrorDialog;
import ui.VoiceMoveInfoDialog;
import app.dialogs.DifficultyDialogFragment;
import app.dialogs.GameSettingsDialogFragment;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;

public final class DialogClickListener implements DialogInterface.OnClickListener {

    /**
     * Fixed at construction; onClick handles 0 to 8 explicitly, and any other value falls to the
     * default branch.
     */
    public final int kind;

    /**
     * Must be an instance of the class that kind selects; it is only cast at click time, so a
     * mismatch goes unnoticed until then.
     */
    public final DialogFragment owner;

    public DialogClickListener(DialogFragment owner, int kind) {
        this.kind = kind;
        this.owner = owner;
    }

    @Override
    public final void onClick(DialogInterface dialog, int which) {
        // kind tells which dialog this listener was created for
        switch (this.kind) {
            case 0: {
                DialogFragment errorDialog = (ErrorDialogFragment) this.owner;
                // Throws if owner is null.
                Intrinsics.checkNotNullParameter(errorDialog, "this$0");
                // getDialog returns null when the fragment currently has no dialog, and the cancel
                // is then skipped.
                Dialog shownDialog = errorDialog.getDialog();
                if (shownDialog != null) {
                    // Dialog.cancel runs the dialog's cancel listener before dismissing it, unlike
                    // a plain dismiss.
                    shownDialog.cancel();
                }
                return;
            }
            case 1: {
                AiSelectDialog brainSelector = (AiSelectDialog) this.owner;
                Intrinsics.checkNotNullParameter(brainSelector, "this$0");
                // Example: selectedIndex 2 runs thirdCallback; selectedIndex 5 only writes the
                // error log, and the dialog is still dismissed.
                int selected = brainSelector.selectedIndex;
                Function0 callback;
                // selectedIndex 0, 1 and 2 run the first, second and third callback; any other
                // value only logs. A null callback is skipped, and the dialog is dismissed in
                // every case.
                if (selected != 0) {
                    if (selected != 1) {
                        if (selected != 2) {
                            Log.e("BrainSelectorFragment", "Error should not reach here");
                        } else {
                            callback = brainSelector.thirdCallback;
                            if (callback != null) {
                                callback.invoke();
                            }
                        }
                    } else {
                        callback = brainSelector.secondCallback;
                        if (callback != null) {
                            callback.invoke();
                        }
                    }
                } else {
                    callback = brainSelector.firstCallback;
                    if (callback != null) {
                        callback.invoke();
                    }
                }
                // This dismisses the DialogInterface passed in rather than canceling getDialog, so
                // no cancel listener runs for this kind.
                dialog.dismiss();
                return;
            }
            case 2: {
                ErrorDialog confirmDialog = (ErrorDialog) this.owner;
                Intrinsics.checkNotNullParameter(confirmDialog, "this$0");
                // callback must be non-null for this kind; it runs before the cancel, so an
                // exception from it leaves the dialog open.
                confirmDialog.callback.invoke();
                Dialog shownDialog = confirmDialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.cancel();
                }
                return;
            }
            case 3: {
                VoiceMoveInfoDialog actionDialog = (VoiceMoveInfoDialog) this.owner;
                Intrinsics.checkNotNullParameter(actionDialog, "this$0");
                // Same order as the confirm dialog: the action first, then the cancel.
                // A recreated dialog has no action.
                if (actionDialog.callback != null) {
                    actionDialog.callback.invoke();
                }
                Dialog shownDialog = actionDialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.cancel();
                }
                return;
            }
            case 4:
                // Kinds 4 to 7 pass the click straight through, and the behaviour lives in each
                // owner class's static handler.
                GamePlayerTypeFragment.onCancelButtonClick((GamePlayerTypeFragment) this.owner, dialog, which);
                return;
            case 5:
                OnlinePlayersListDialog.finishOnClick((OnlinePlayersListDialog) this.owner, dialog, which);
                return;
            case 6:
                WaitingForOpponentToReJoin.onConfirmClick((WaitingForOpponentToReJoin) this.owner, dialog, which);
                return;
            case 7:
                WaitingForResponseDialog.onCancelClick((WaitingForResponseDialog) this.owner, dialog, which);
                return;
            case 8: {
                // Kind 8 reacts just like kind 0: it cancels the shown dialog, if one exists.
                DialogFragment infoDialog = (DifficultyDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(infoDialog, "this$0");
                Dialog shownDialog = infoDialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.cancel();
                }
                return;
            }
            // Kind 9 and every unlisted kind land here, so owner must then be a
            // GameSettingsDialogFragment.
            default: {
                DialogFragment noticeDialog = (GameSettingsDialogFragment) this.owner;
                Intrinsics.checkNotNullParameter(noticeDialog, "this$0");
                Dialog shownDialog = noticeDialog.getDialog();
                if (shownDialog != null) {
                    shownDialog.cancel();
                }
                return;
            }
        }
    }
}
