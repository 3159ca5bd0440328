/*
 * Stand-in for Google Play Billing's BillingClient (com.android.billingclient:billing), which cannot run here: it connects at
 * once, answers product details for the app's SKUs from a small catalog, has no owned purchases and answers every purchase
 * flow as not paid (USER_CANCELED). Only a test's own call to recordPurchase makes a flow end in a purchase.
 */
package com.android.billingclient.api;

import android.app.Activity;
import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Set;

public final class BillingClient {

    /** The stand-in's product catalog: SKU and price. */
    private static final Map<String, String> CATALOG = new LinkedHashMap<>();
    /** SKUs that a test has recorded as paid. */
    private static final Set<String> RECORDED = Collections.synchronizedSet(new HashSet<>());

    static {
        CATALOG.put("3d_future_style_glass_chess_set08z3", "$1.99");
        CATALOG.put("2d_unique_style_1_chess_set_07x4", "$0.99");
        CATALOG.put("2d_unique_style_2_chess_set_06v3", "$0.99");
        CATALOG.put("2d_unique_style_3_chess_set_05t2", "$0.99");
        CATALOG.put("2d_unique_style_4_chess_set_04y1", "$0.99");
        CATALOG.put("2d_unique_style_5_chess_set_03w0", "$0.99");
        CATALOG.put("3d_voxel_style_6_chess_set_azxb0", "$1.99");
        CATALOG.put("add_feature_7_shake_device_voice_recognition_qpe0", "$2.49");
        CATALOG.put("add_feature_8_mic_on_loop_zahad00m", "$2.49");
        CATALOG.put("add_feature_9_face_detection_voice_recognition_mx4e", "$2.99");
        CATALOG.put("add_custom_animated_background_feature_qx3421", "$1.49");
    }

    private final PurchasesUpdatedListener listener;
    private boolean ready;

    private BillingClient(PurchasesUpdatedListener listener) {
        this.listener = listener;
    }

    /**
     * The context is ignored in this stub; the real builder keeps it for the client it builds.
     */
    public static Builder newBuilder(Context context) {
        return new Builder();
    }

    /** Test hook: purchase flows for this SKU then end paid. Nothing in the app calls it. */
    public static void recordPurchase(String sku) {
        RECORDED.add(sku);
    }

    /**
     * This stub connects at once and calls the listener with OK on the caller's thread; the real
     * client binds to the Play service and reports later.
     */
    public void startConnection(BillingClientStateListener stateListener) {
        ready = true;
        stateListener.onBillingSetupFinished(new BillingResult(BillingResponseCode.OK));
    }

    public void endConnection() {
        ready = false;
    }

    public void querySkuDetailsAsync(SkuDetailsParams params, SkuDetailsResponseListener responseListener) {
        if (!ready) {
            responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED), null);
            return;
        }
        List<SkuDetails> found = new ArrayList<>();
        for (String sku : params.getSkusList()) {
            String price = CATALOG.get(sku);
            // the catalog holds in-app products only
            if (price != null && SkuType.INAPP.equals(params.getSkuType())) {
                found.add(new SkuDetails(sku, price));
            }
        }
        responseListener.onSkuDetailsResponse(new BillingResult(BillingResponseCode.OK), found);
    }

    /**
     * This stub calls the purchases listener before returning, with USER_CANCELED unless
     * recordPurchase named the SKU; the real client opens the Play purchase screen and reports the
     * user's choice later.
     */
    public BillingResult launchBillingFlow(Activity activity, BillingFlowParams params) {
        if (!ready) {
            return new BillingResult(BillingResponseCode.SERVICE_DISCONNECTED);
        }
        String sku = params.getSkuDetails().getSku();
        if (RECORDED.contains(sku)) {
            List<Purchase> purchases = new ArrayList<>();
            purchases.add(new Purchase(sku, Purchase.PurchaseState.PURCHASED));
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.OK), purchases);
        } else {
            listener.onPurchasesUpdated(new BillingResult(BillingResponseCode.USER_CANCELED), null);
        }
        return new BillingResult(BillingResponseCode.OK);
    }

    public static final class Builder {
        private PurchasesUpdatedListener listener;

        private Builder() {
        }

        public Builder setListener(PurchasesUpdatedListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder enablePendingPurchases() {
            return this;
        }

        public BillingClient build() {
            if (listener == null) {
                throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
            }
            return new BillingClient(listener);
        }
    }

    public static final class SkuType {
        public static final String INAPP = "inapp";

        private SkuType() {
        }
    }

    public static final class BillingResponseCode {
        public static final int SERVICE_DISCONNECTED = -1;
        public static final int OK = 0;
        public static final int USER_CANCELED = 1;
        public static final int ERROR = 6;

        private BillingResponseCode() {
        }
    }
}
