/*
 * A coroutine body launched by the voice purchase actions when the microphone permission is the
 * only missing requirement. It shows an "Info" ErrorDialogFragment that tells the user to tap the
 * mic icon during a game, grant the permission, and then buy. create copies the fragment into a
 * new instance bound to a completion, and invoke runs that copy straight through invokeSuspend
 * without suspending.
 */
package app.shop;

import app.coroutine.SuspendBlock;
import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class MicPermissionDialogContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    /**
     * The purchase actions pass null as completion; create supplies a real one when a copy is
     * made.
     */
    public MicPermissionDialogContinuation(ShopFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new MicPermissionDialogContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create returns a fresh instance bound to completion, so each launch runs invokeSuspend on its own copy.
        MicPermissionDialogContinuation continuation = (MicPermissionDialogContinuation) create((Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The Unit from invokeSuspend is not used; invoke always reports Unit.
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        // Rethrows if result carries a failure; the Unit passed from invoke goes through
        // unchanged.
        kotlin.ResultKt.throwOnFailure(result);
        ErrorDialogFragment msgDialog = new ErrorDialogFragment("Info",
                "We noticed you have not granted the app, the mic permission for the 'voice move' feature yet! Try the feature by taping the mic icon while playing a chess game, this process will ask you to grant the mic permission, then you can buy this item.");
        // getParentFragmentManager throws IllegalStateException if the fragment is not associated
        // with a fragment manager at the time the coroutine runs.
        msgDialog.show(this.fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return kotlin.Unit.INSTANCE;
    }
}
