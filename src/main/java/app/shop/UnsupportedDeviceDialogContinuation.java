package app.shop;

import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.jvm.functions.Function2;

/**
 * Shown when a hardware or recognition check fails, not when only the permission is missing.
 */
public final class UnsupportedDeviceDialogContinuation extends F3.f_2 implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public UnsupportedDeviceDialogContinuation(ShopFragment fragment, D3.d_2 completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final D3.d_2 d(D3.d_2 completion) {
        return new UnsupportedDeviceDialogContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        U3.t_2 coroutineScope = (U3.t_2) scope;
        UnsupportedDeviceDialogContinuation continuation = (UnsupportedDeviceDialogContinuation) d((D3.d_2) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        // The body runs at once with unit as its result; nothing here suspends.
        continuation.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ErrorDialogFragment msgDialog = new ErrorDialogFragment("Info", "Sorry this feature is not supported on your device.");
        msgDialog.show(this.fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return kotlin.Unit.INSTANCE;
    }
}
