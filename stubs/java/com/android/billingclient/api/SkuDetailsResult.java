/*
 * Stand-in for Google Play Billing's Kotlin extensions' SkuDetailsResult (com.android.billingclient:billing-ktx; see
 * BillingClient): the answer of a product query.
 */
package com.android.billingclient.api;

import java.util.List;

/**
 * Plain class with identity equals, unlike billing-ktx's data class.
 */
public final class SkuDetailsResult {

    private final BillingResult billingResult;
    private final List<SkuDetails> skuDetailsList;

    SkuDetailsResult(BillingResult billingResult, List<SkuDetails> skuDetailsList) {
        this.billingResult = billingResult;
        this.skuDetailsList = skuDetailsList;
    }

    public BillingResult getBillingResult() {
        return billingResult;
    }

    public List<SkuDetails> getSkuDetailsList() {
        return skuDetailsList;
    }
}
