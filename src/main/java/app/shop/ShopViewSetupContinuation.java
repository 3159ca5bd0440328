/*
 * A coroutine body that displays loaded shop items. It clears the status text, wraps
 * fragment.shopItems in a new ItemAdapter stored in fragment.viewAdapter, then gives recyclerView
 * the fragment's layout manager and that adapter. shopStatusTextView, shopItems, recyclerView and
 * viewManager must all be assigned; they are checked in that order, and the first unassigned one
 * raises UninitializedPropertyAccessException with its name. Example: with recyclerView
 * unassigned, the status is already cleared and viewAdapter already replaced when the exception is
 * thrown.
 */
package app.shop;

import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.game.hands.h5_chess.ui.shop.ShopFragment;

import java.util.ArrayList;

import app.chess.ui.ItemAdapter;
import app.coroutine.SuspendBlock;
import kotlin.coroutines.Continuation;
import kotlin.jvm.functions.Function2;
import kotlin.jvm.internal.Intrinsics;
import kotlinx.coroutines.CoroutineScope;

public final class ShopViewSetupContinuation extends SuspendBlock implements Function2<Object, Object, Object> {

    public final ShopFragment fragment;

    public ShopViewSetupContinuation(ShopFragment fragment, Continuation completion) {
        super(completion);
        this.fragment = fragment;
    }

    @Override
    public final Continuation create(Continuation completion) {
        return new ShopViewSetupContinuation(this.fragment, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        CoroutineScope coroutineScope = (CoroutineScope) scope;
        // Unlike the dialog continuations, this returns invokeSuspend's result, which is the configured
        // RecyclerView.
        return ((ShopViewSetupContinuation) create((Continuation) completion)).invokeSuspend(kotlin.Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        kotlin.ResultKt.throwOnFailure(result);
        TextView statusView = this.fragment.shopStatusTextView;
        if (statusView != null) {
            // The empty string removes any error text left by ShopLoadErrorContinuation.
            statusView.setText((CharSequence) "");
            ArrayList items = this.fragment.shopItems;
            if (items != null) {
                ShopFragment shopFragment = this.fragment;
                // A new adapter is built on each run, replacing any earlier viewAdapter, and it
                // wraps the fragment's list itself.
                shopFragment.viewAdapter = new ItemAdapter(items);
                RecyclerView recyclerView = shopFragment.recyclerView;
                if (recyclerView != null) {
                    // Tells RecyclerView that adapter content changes do not change its own size,
                    // so it can avoid relaying itself out when they happen.
                    recyclerView.setHasFixedSize(true);
                    LinearLayoutManager manager = shopFragment.viewManager;
                    if (manager != null) {
                        recyclerView.setLayoutManager(manager);
                        // Reads back the field assigned a few lines above, so this check passes on
                        // this path.
                        RecyclerView.Adapter adapter = shopFragment.viewAdapter;
                        if (adapter != null) {
                            recyclerView.setAdapter(adapter);
                            // The configured RecyclerView becomes the coroutine's result.
                            return recyclerView;
                        } else {
                            Intrinsics.throwUninitializedPropertyAccessException("viewAdapter");
                            throw null;
                        }
                    } else {
                        Intrinsics.throwUninitializedPropertyAccessException("viewManager");
                        throw null;
                    }
                } else {
                    Intrinsics.throwUninitializedPropertyAccessException("recyclerView");
                    throw null;
                }
            } else {
                Intrinsics.throwUninitializedPropertyAccessException("shopItems");
                throw null;
            }
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("shopStatusTextView");
            throw null;
        }
    }
}
