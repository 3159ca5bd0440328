/*
 * A coroutine body that shows an "Error" ErrorDialogFragment saying the network service is not
 * ready. It has the same create, invoke and invokeSuspend sequence as the other dialog
 * continuations in this package, and differs only in its title and message text.
 */
package app.shop;

import app.coroutine.SuspendBlock;
import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class NetworkErrorDialogContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public NetworkErrorDialogContinuation(ShopFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // The new instance keeps the same fragment, so every copy shows its dialog on that
        // fragment.
        return new NetworkErrorDialogContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        NetworkErrorDialogContinuation continuation = (NetworkErrorDialogContinuation) create((Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        // invoke returns Unit whatever invokeSuspend returned.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ErrorDialogFragment msgDialog = new ErrorDialogFragment("Error", "Network service not ready, please try again later.");
        // The tag "ErrorFragmentDialog" is also used by the microphone permission and
        // unsupported-device dialogs.
        msgDialog.show(this.fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return kotlin.Unit.INSTANCE;
    }
}
