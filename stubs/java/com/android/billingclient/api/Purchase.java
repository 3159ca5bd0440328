/*
 * Stand-in for Google Play Billing's Purchase (see BillingClient): a paid product. Only a purchase that a test recorded
 * is ever made.
 */
package com.android.billingclient.api;

public final class Purchase {

    private final String sku;
    private final int purchaseState;

    Purchase(String sku, int purchaseState) {
        this.sku = sku;
        this.purchaseState = purchaseState;
    }

    @Override
    public String toString() {
        return "Purchase(" + sku + ")";
    }

    public int getPurchaseState() {
        return purchaseState;
    }

    /**
     * Only PURCHASED exists here; Play Billing also has PENDING and UNSPECIFIED_STATE.
     */
    public static final class PurchaseState {
        public static final int PURCHASED = 1;

        private PurchaseState() {
        }
    }
}
