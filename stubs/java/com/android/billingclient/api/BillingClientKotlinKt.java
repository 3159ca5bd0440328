/*
 * Stand-in for Google Play Billing's Kotlin extensions (com.android.billingclient:billing-ktx; see BillingClient): the
 * suspending product query. The stand-in answers at once, so it never suspends.
 */
package com.android.billingclient.api;

import kotlin.coroutines.Continuation;

public final class BillingClientKotlinKt {

    private BillingClientKotlinKt() {
    }

    public static Object querySkuDetails(BillingClient client, SkuDetailsParams params, Continuation<? super SkuDetailsResult> continuation) {
        SkuDetailsResult[] answer = new SkuDetailsResult[1];
        client.querySkuDetailsAsync(params, (result, list) -> answer[0] = new SkuDetailsResult(result, list));
        // Ignores the continuation; the result is null unless the listener ran before
        // querySkuDetailsAsync returned.
        return answer[0];
    }
}
