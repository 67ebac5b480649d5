// Stand-in for the Kotlin extensions of com.android.billingclient.api (billing-ktx, not served):
// the suspending queries, answered by the stand-in BillingClient.
package com.android.billingclient.api

suspend fun BillingClient.queryPurchasesAsync(params: QueryPurchasesParams): PurchasesResult = findPurchases(params)

suspend fun BillingClient.queryProductDetails(params: QueryProductDetailsParams): ProductDetailsResult = findProductDetails(params)
