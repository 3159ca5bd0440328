package app.shop;

import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.jvm.functions.Function2;

/**
 * Tells the user to grant the mic permission through the in-game mic icon before buying.
 */
public final class MicPermissionDialogContinuation extends F3.f_2 implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public MicPermissionDialogContinuation(ShopFragment fragment, D3.d_2 completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final D3.d_2 d(D3.d_2 completion) {
        return new MicPermissionDialogContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        U3.t_2 coroutineScope = (U3.t_2) scope;
        // d returns a fresh instance bound to completion, so each launch runs j on its own copy.
        MicPermissionDialogContinuation continuation = (MicPermissionDialogContinuation) d((D3.d_2) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.j(unit);
        return unit;
    }

    @Override
    public final Object j(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        ErrorDialogFragment msgDialog = new ErrorDialogFragment("Info",
                "We noticed you have not granted the app, the mic permission for the 'voice move' feature yet! Try the feature by taping the mic icon while playing a chess game, this process will ask you to grant the mic permission, then you can buy this item.");
        msgDialog.show(this.fragment.getParentFragmentManager(), "ErrorFragmentDialog");
        return kotlin.Unit.INSTANCE;
    }
}
