package app.shop;

import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.jvm.functions.Function2;

/**
 * Shows an "Error" dialog saying the network service is not ready; it changes no shop state.
 */
public final class NetworkErrorDialogContinuation extends F3.f_2 implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public NetworkErrorDialogContinuation(ShopFragment fragment, D3.d_2 completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final D3.d_2 d(D3.d_2 completion) {
        return new NetworkErrorDialogContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        U3.t_2 coroutineScope = (U3.t_2) scope;
        NetworkErrorDialogContinuation continuation = (NetworkErrorDialogContinuation) d((D3.d_2) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ErrorDialogFragment msgDialog = new ErrorDialogFragment("Error", "Network service not ready, please try again later.");
        // Uses the parent fragment manager, so the shop fragment must still be attached when this
        // runs.
        msgDialog.show(this.fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return kotlin.Unit.INSTANCE;
    }
}
