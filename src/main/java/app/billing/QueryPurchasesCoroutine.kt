/*
 * Asks the Play Store for the user's in-app purchases and sends those in the PURCHASED state to
 * handlePurchase in a GlobalScope coroutine.
 */
package app.billing

import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesResponseListener
import com.android.billingclient.api.QueryPurchasesParams
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class QueryPurchasesCoroutine(

    val repository: BillingRepository

) {

    suspend operator fun invoke() {

        // The result arrives in the callback after invoke has returned.
        repository.playStoreBillingClient.queryPurchasesAsync(
            QueryPurchasesParams.newBuilder()
                .setProductType(BillingClient.ProductType.INAPP)
                .build(),

            PurchasesResponseListener { billingResult, purchaseList ->

                when (billingResult.responseCode) {

                    // Only an OK response is handled; any other code drops the result with no
                    // retry or report.
                    BillingClient.BillingResponseCode.OK -> {
                        // Pending purchases are filtered out here, so this path never shows the
                        // pending notice that ProcessPurchasesCoroutine can show.
                        GlobalScope.launch {
                            handlePurchase(
                                purchaseList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED },
                                repository
                            )
                        }
                    }

                    else -> { return@PurchasesResponseListener }

                }
            }
        )
    }
}
