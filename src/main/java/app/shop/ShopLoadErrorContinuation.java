package app.shop;

import android.widget.TextView;

import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;

/**
 * Replaces the status text with a load error message and leaves the item list as it was.
 */
public final class ShopLoadErrorContinuation extends coroutines.LaunchBlock implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public ShopLoadErrorContinuation(ShopFragment fragment, coroutines.Completion completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final coroutines.Completion create(coroutines.Completion completion) {
        return new ShopLoadErrorContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        coroutines.Scope coroutineScope = (coroutines.Scope) scope;
        ShopLoadErrorContinuation continuation = (ShopLoadErrorContinuation) create((coroutines.Completion) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        TextView statusView = this.fragment.shopStatusTextView;
        if (statusView != null) {
            statusView.setText((CharSequence) "Error loading shop items, please try again later!");
            return kotlin.Unit.INSTANCE;
        } else {
            // A null shopStatusTextView ends in throw null rather than returning.
            Intrinsics.throwUninitializedPropertyAccessException("shopStatusTextView");
            throw null;
        }
    }
}
