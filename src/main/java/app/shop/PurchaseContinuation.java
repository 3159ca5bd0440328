/*
 * Holds the suspended state of ShopFragment.loadSkuDetails between suspensions: the resume result,
 * the label and the fragment references. When it resumes, it stores the result, marks the label
 * and calls loadSkuDetails again with itself, so that method can continue from the saved label.
 */
package app.shop;

import com.game.hands.h5_chess.ui.shop.ShopFragment;

import kotlin.coroutines.jvm.internal.ContinuationImpl;
import kotlin.coroutines.Continuation;

public final class PurchaseContinuation extends ContinuationImpl {
    public Object result;
    public int label;
    public final ShopFragment owner;
    public ShopFragment fragment;

	public PurchaseContinuation(final ShopFragment shopFragment, final Continuation $completion) {
		super($completion);
		this.owner = shopFragment;
	}

	@Override
	public final Object invokeSuspend(final Object $result) {
		// Stored before re-entry so loadSkuDetails can read the value it was resumed with.
		this.result = $result;
		// sign bit marks the continuation as resumed
		this.label |= Integer.MIN_VALUE;
		return this.owner.loadSkuDetails(this);
	}
}
