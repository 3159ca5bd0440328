/*
 * A zero-argument action that shows a dialog on the stored FragmentManager, always with the tag
 * "MainActivity". Kinds 0 to 2 show a GameSettingsDialogFragment, built with 0 for kind 0 and with
 * 7 for kinds 1 and 2. Any other kind shows an AiSelectDialog whose three callbacks are new
 * DialogActions of kinds 0, 1 and 2 on the same manager. Every branch returns
 * kotlin.Unit.INSTANCE.
 */
package app.chess.callbacks;

import androidx.fragment.app.FragmentManager;

import app.dialogs.GameSettingsDialogFragment;

import ui.AiSelectDialog;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

public final class DialogAction extends Lambda implements Function0 {

    public final int kind;

    public final FragmentManager fragmentManager;

    public DialogAction(FragmentManager fragmentManager, int kind) {
        // super(0) declares arity zero, as Function0 expects.
        super(0);
        this.kind = kind;
        this.fragmentManager = fragmentManager;
    }

    @Override
    public final Object invoke() {
        switch(this.kind) {
            case 0: {
                new GameSettingsDialogFragment(0).show(this.fragmentManager, "MainActivity");
                return kotlin.Unit.INSTANCE;
            }
            case 1: {
                new GameSettingsDialogFragment(7).show(this.fragmentManager, "MainActivity");
                return kotlin.Unit.INSTANCE;
            }
            case 2: {
                new GameSettingsDialogFragment(7).show(this.fragmentManager, "MainActivity");
                return kotlin.Unit.INSTANCE;
            }
            default: {
                new AiSelectDialog(new DialogAction(this.fragmentManager, 0), new DialogAction(this.fragmentManager, 1), new DialogAction(this.fragmentManager, 2)).show(this.fragmentManager, "MainActivity");
                return kotlin.Unit.INSTANCE;
            }
        }
    }
}
