/*
 * Drives Google Play Billing for the shop screen. onCreateView builds a BillingClient and connects
 * it. Once setup reports OK, loadSkuDetails queries the prices of the view model's items, writes
 * the price and a purchase action onto each matching ShopItem, and then runs the view-setup
 * action. Purchase results arrive in onPurchasesUpdated, which turns each outcome into one UI
 * action. Every UI step is launched through onMain as a coroutine on the main dispatcher. The
 * client is ended in onDestroyView, and the next onCreateView builds a new one.
 */
package com.game.hands.h5_chess.ui.shop;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingClientKotlinKt;
import com.android.billingclient.api.BillingClientStateListener;
import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.SkuDetailsParams;
import com.android.billingclient.api.SkuDetailsResult;
import com.game.hands.h5_chess.R;

import java.util.ArrayList;
import java.util.List;

import app.shop.CameraVoicePurchaseAction;
import app.shop.GrantFeatureAction;
import app.shop.NetworkErrorDialogContinuation;
import app.shop.PurchaseAction;
import app.shop.PurchaseContinuation;
import app.shop.RevokeFeatureAction;
import app.shop.ShopItem;
import app.shop.ShopLoadErrorContinuation;
import app.shop.ShopViewModel;
import app.shop.ShopViewSetupContinuation;
import app.shop.ShowCanceledAction;
import app.shop.ShowGenericErrorAction;
import app.shop.ShowNetworkErrorAction;
import app.shop.ShowPurchaseErrorAction;
import app.shop.StartPurchaseAction;
import app.shop.VoicePurchaseAction;
import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;
import kotlinx.coroutines.GlobalScope;

/**
 * "Buy items": lists the shop items with the prices the billing client gives, and gives each item the purchase gate that
 * its tap runs. The end of a purchase flow grants the bought item or shows why nothing was bought.
 */
public class ShopFragment extends Fragment {

    public String currentSku;
    public BillingClient billingClient;
    public TextView shopStatusTextView;
    /**
     * This is the view model's own list, reached by field access, so prices and actions written
     * into its items stay in ShopViewModel.
     */
    public ArrayList<ShopItem> shopItems;
    public RecyclerView.Adapter viewAdapter;
    public RecyclerView recyclerView;
    public LinearLayoutManager viewManager;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.fragment_shop, container, false);
        shopStatusTextView = root.findViewById(R.id.text_shop_status);
        recyclerView = root.findViewById(R.id.recycler_view_shop);
        viewManager = new LinearLayoutManager(requireContext());
        shopItems = new ViewModelProvider(this).get(ShopViewModel.class).shopItems;
        // The billing library requires enablePendingPurchases before build(). Every purchase
        // result is routed to onPurchasesUpdated.
        billingClient = BillingClient.newBuilder(requireContext()).setListener(this::onPurchasesUpdated)
                .enablePendingPurchases().build();
        // The connection is asynchronous, so nothing is loaded until onBillingSetupFinished
        // reports OK.
        billingClient.startConnection(new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                if (billingResult.getResponseCode() == BillingClient.BillingResponseCode.OK) {
                    // loadSkuDetails becomes the body of a main-dispatcher coroutine, and the
                    // coroutine's continuation is passed in as its completion.
                    onMain((scope, completion) -> loadSkuDetails((Continuation) completion));
                } else {
                    // Any non-OK setup code, not only a network failure, shows the network error
                    // dialog.
                    onMain(new NetworkErrorDialogContinuation(ShopFragment.this, null));
                }
            }

            @Override
            public void onBillingServiceDisconnected() {
                // The lost connection is not retried here; the network error is shown instead.
                onMain(new ShowNetworkErrorAction(ShopFragment.this, null));
            }
        });
        return root;
    }

    @Override
    public void onDestroyView() {
        // This view's client is ended here because each onCreateView creates a fresh one.
        billingClient.endConnection();
        super.onDestroyView();
    }

    /** Asks the billing client for the items' prices, then gives each priced item its purchase gate and shows the list. */
    public final Object loadSkuDetails(Continuation completion) {
        // frame carries state from the first entry to the resumption after querySkuDetails. label
        // picks which half to run, and fragment keeps the receiver across the suspension.
        PurchaseContinuation frame;
        // A PurchaseContinuation whose label has the sign bit set is treated as a resumption, and
        // the bit is removed. For example, Integer.MIN_VALUE + 1 minus Integer.MIN_VALUE leaves 1.
        // Any other completion means a fresh call and gets a new frame.
        if (completion instanceof PurchaseContinuation && (((PurchaseContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            frame = (PurchaseContinuation) completion;
            frame.label -= Integer.MIN_VALUE;
        } else {
            frame = new PurchaseContinuation(this, completion);
        }
        Object result = frame.result;
        ShopFragment fragment;
        // label 0 is the first entry: the SKU list is built in shopItems order and the query is
        // started.
        if (frame.label == 0) {
            ResultKt.throwOnFailure(result);
            ArrayList<String> skus = new ArrayList<>();
            for (ShopItem item : shopItems) {
                skus.add(item.skuId);
            }
            // Only in-app products are queried. An item whose SKU the store does not return gets
            // no price or function from this call.
            SkuDetailsParams params = SkuDetailsParams.newBuilder().setSkusList(skus).setType(BillingClient.SkuType.INAPP).build();
            // The fragment and label are stored before the call, so a resumption finds the
            // fragment and takes the else branch.
            frame.fragment = this;
            frame.label = 1;
            result = BillingClientKotlinKt.querySkuDetails(billingClient, params, frame);
            // When the query suspends, it later re-enters this method through frame. Otherwise its
            // result is already here and processing continues directly.
            if (result == IntrinsicsKt.getCOROUTINE_SUSPENDED()) {
                return result;
            }
            fragment = this;
        } else {
            // Resumed path: the result came in through frame.result, and throwOnFailure rethrows a
            // failed query.
            fragment = frame.fragment;
            ResultKt.throwOnFailure(result);
        }
        SkuDetailsResult answer = (SkuDetailsResult) result;
        List<SkuDetails> details = answer.getSkuDetailsList();
        // A non-OK code, a null list and an empty list all end in the load-error action, and the
        // list is not set up.
        if (answer.getBillingResult().getResponseCode() != BillingClient.BillingResponseCode.OK || details == null || details.isEmpty()) {
            fragment.onMain(new ShopLoadErrorContinuation(fragment, null));
            return Unit.INSTANCE;
        }
        // This is a nested match: every item whose skuId equals a returned SKU is updated, so two
        // items sharing a SKU both get its price and gate.
        for (SkuDetails skuDetails : details) {
            for (ShopItem item : fragment.shopItems) {
                if (item.skuId.equals(skuDetails.getSku())) {
                    item.price = skuDetails.getPrice();
                    // item.index, not the item's position in the list, chooses the action in
                    // purchaseGate.
                    item.function = fragment.purchaseGate(item.index, skuDetails);
                }
            }
        }
        // Reached only when at least one SkuDetails came back with an OK code.
        fragment.onMain(new ShopViewSetupContinuation(fragment, null));
        return Unit.INSTANCE;
    }

    /** The voice extras check the device first (8 shake, 9 mic always on, 10 face detection); the rest go straight to billing. */
    private Function0 purchaseGate(int index, SkuDetails skuDetails) {
        // Each action receives this fragment and the SkuDetails of the item whose tap runs it.
        switch (index) {
            case 8:
                return new StartPurchaseAction(this, skuDetails);
            case 9:
                return new VoicePurchaseAction(this, skuDetails);
            case 10:
                return new CameraVoicePurchaseAction(this, skuDetails);
            default:
                return new PurchaseAction(this, skuDetails);
        }
    }

    private void onPurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        int code = billingResult.getResponseCode();
        // An OK code with a null list does not enter this branch; it falls through to the generic
        // error at the end.
        if (code == BillingClient.BillingResponseCode.OK && purchases != null) {
            for (Purchase purchase : purchases) {
                // One action is launched per purchase: PURCHASED grants, and any other state, such
                // as pending, revokes.
                onMain(purchase.getPurchaseState() == Purchase.PurchaseState.PURCHASED
                        ? new GrantFeatureAction(this, null) : new RevokeFeatureAction(this, null));
            }
        } else if (code == BillingClient.BillingResponseCode.USER_CANCELED) {
            onMain(new ShowCanceledAction(this, null));
        } else if (code == BillingClient.BillingResponseCode.SERVICE_DISCONNECTED) {
            onMain(new ShowNetworkErrorAction(this, null));
        } else if (code == BillingClient.BillingResponseCode.ERROR) {
            onMain(new ShowPurchaseErrorAction(this, null));
        } else {
            onMain(new ShowGenericErrorAction(this, null));
        }
    }

    /**
     * The block runs in GlobalScope, so it is not cancelled with the fragment. It receives the
     * scope and its continuation as its two arguments.
     */
    private void onMain(Function2 block) {
        BuildersKt.launch(GlobalScope.INSTANCE, Dispatchers.getMain(), CoroutineStart.DEFAULT, block);
    }
}
