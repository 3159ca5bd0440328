/*
 * A coroutine body that shows an "Info" ErrorDialogFragment saying the feature is not supported on
 * this device. The voice purchase actions launch it when a hardware or recognizer requirement is
 * missing. It uses the same create, invoke and invokeSuspend sequence as the other dialog
 * continuations in this package.
 */
package app.shop;

import app.coroutine.SuspendBlock;
import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.CoroutineScope;

public final class UnsupportedDeviceDialogContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public UnsupportedDeviceDialogContinuation(ShopFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation completion) {
        // Each copy keeps the same fragment, so the dialog always goes to that fragment's parent
        // fragment manager.
        return new UnsupportedDeviceDialogContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        UnsupportedDeviceDialogContinuation continuation = (UnsupportedDeviceDialogContinuation) create((Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        // invokeSuspend runs to completion without suspending, and invoke returns Unit afterwards.
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        // The dialog title is "Info", not "Error", as in the microphone permission dialog.
        ErrorDialogFragment msgDialog = new ErrorDialogFragment("Info", "Sorry this feature is not supported on your device.");
        msgDialog.show(this.fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return kotlin.Unit.INSTANCE;
    }
}
