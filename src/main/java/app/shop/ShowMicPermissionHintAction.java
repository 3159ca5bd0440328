/*
 * Shows an Info dialog explaining that the microphone permission has not been granted and how to
 * get it by trying voice move during a game. StartPurchaseAction launches this when RECORD_AUDIO
 * is denied but both the accelerometer and the microphone are present. invoke creates a copy bound
 * to the given continuation and runs it at once, and the dialog goes through the shop fragment's
 * parent fragment manager.
 */
package app.shop;

import com.game.hands.h5_chess.ui.shop.ShopFragment;

import kotlin.Unit;
import app.coroutine.SuspendBlock;
import kotlin.jvm.functions.Function2;
import kotlin.ResultKt;
import kotlin.coroutines.Continuation;

public final class ShowMicPermissionHintAction extends SuspendBlock implements Function2<Object, Object, Object> {
    public final ShopFragment fragment;

    public ShowMicPermissionHintAction(final ShopFragment shopFragment, final Continuation $completion) {
        super($completion);
        this.fragment = shopFragment;
    }

    @Override
    public final Object invoke(final Object cc, final Object p) {
        // The first argument is ignored; p is the completion for the new copy.
        return ((ShowMicPermissionHintAction) create((Continuation) p)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Continuation create(final Continuation completion) {
        return new ShowMicPermissionHintAction(fragment, completion);
    }

    @Override
    public final Object invokeSuspend(final Object result) {
        // A failed resume rethrows before the dialog is built.
        ResultKt.throwOnFailure(result);
        final ErrorDialogFragment errorDialogFragment = new ErrorDialogFragment("Info", "We noticed you have not granted the app, the mic permission for the 'voice move' feature yet! Try the feature by taping the mic icon while playing a chess game, this process will ask you to grant the mic permission, then you can buy this item.");
        // Uses the shared ErrorFragmentDialog tag and needs the fragment attached, or
        // getParentFragmentManager throws IllegalStateException.
        errorDialogFragment.show(fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return Unit.INSTANCE;
    }
}
