/*
 * Starts the in-app purchase flow for one SkuDetails without any device or permission checks.
 * invoke records the sku in fragment.currentSku, builds BillingFlowParams from the details, and
 * passes them to fragment.billingClient.launchBillingFlow with the fragment's activity.
 * billingClient must be assigned first, otherwise invoke throws
 * UninitializedPropertyAccessException.
 */
package app.shop;

import com.android.billingclient.api.BillingClient;
import com.android.billingclient.api.BillingFlowParams;
import com.android.billingclient.api.SkuDetails;
import com.game.hands.h5_chess.ui.shop.ShopFragment;

import java.util.ArrayList;
import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

public final class PurchaseAction extends Lambda implements Function0 {

    public final ShopFragment fragment;

    public final SkuDetails details;

    public PurchaseAction(ShopFragment fragment, SkuDetails details) {
        super(0);
        this.fragment = fragment;
        this.details = details;
    }

    @Override
    public final Object invoke() {
        String sku = this.details.getSku();
        Intrinsics.checkNotNullExpressionValue(sku, "skuDetails.sku");
        // Written before billingClient is checked, so currentSku is updated even when the purchase
        // cannot start.
        this.fragment.currentSku = sku;
        BillingFlowParams.Builder builder = BillingFlowParams.newBuilder();
        ArrayList skuDetailsItems = new ArrayList<>();
        skuDetailsItems.add(this.details);
        builder.setSkuDetails(this.details);
        BillingFlowParams billingParams = builder.build();
        BillingClient client = this.fragment.billingClient;
        if (client != null) {
            // requireActivity throws IllegalStateException when the fragment is not attached to an
            // activity.
            Intrinsics.checkNotNullExpressionValue(client.launchBillingFlow(this.fragment.requireActivity(), billingParams),
                    "billingClient.launchBill\u2026                        )");
            return kotlin.Unit.INSTANCE;
        } else {
            // Throws an UninitializedPropertyAccessException that names billingClient, so the
            // following throw is never reached.
            Intrinsics.throwUninitializedPropertyAccessException("billingClient");
            throw null;
        }
    }
}
