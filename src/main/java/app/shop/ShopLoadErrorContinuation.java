/*
 * A coroutine body that reports a failed shop load by writing an error message into the fragment's
 * shopStatusTextView. It follows the same create and invoke sequence as the other continuations
 * here. If the status view has not been assigned yet, invokeSuspend throws
 * UninitializedPropertyAccessException instead of showing anything.
 */
package app.shop;

import android.widget.TextView;

import app.coroutine.SuspendBlock;
import com.game.hands.h5_chess.ui.shop.ShopFragment;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ShopLoadErrorContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public ShopLoadErrorContinuation(ShopFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ShopLoadErrorContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // create builds a fresh instance for the given completion, and invokeSuspend runs on that
        // copy, not on this instance.
        ShopLoadErrorContinuation continuation = (ShopLoadErrorContinuation) create((Continuation) completion);
        kotlin.Unit unit = kotlin.Unit.INSTANCE;
        continuation.invokeSuspend(unit);
        return unit;
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        TextView statusView = this.fragment.shopStatusTextView;
        if (statusView != null) {
            // Replaces any earlier status; ShopViewSetupContinuation later clears this same view
            // to an empty string.
            statusView.setText((CharSequence) "Error loading shop items, please try again later!");
            return kotlin.Unit.INSTANCE;
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shopStatusTextView");
            throw null;
        }
    }
}
