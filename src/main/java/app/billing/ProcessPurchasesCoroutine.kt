/*
 * Sorts a batch of Play Billing purchases by state and settles the completed ones. Purchased
 * entries are collected into a set. Pending entries can show a notice on the shop screen through
 * the repository's presenter. A completed purchase whose first product id is in
 * ShopProducts.consumables is consumed, and handlePurchase runs only after Play reports OK. Any
 * other completed purchase goes to NonConsumablePurchaseCoroutine on an IO scope and is
 * acknowledged if it is not yet acknowledged. Results come back through billing callbacks, so
 * invoke returns before they finish.
 */
package app.billing

import android.util.Log
import app.shop.ShopProducts
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ConsumeResponseListener
import com.android.billingclient.api.Purchase
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.selvovex.smarter.R
import net.selvovex.smarter.presentation.shop.ShopFragment

class ProcessPurchasesCoroutine(
    val purchases: List<Purchase>,
    val showPendingMessage: Boolean,
    val repository: BillingRepository
) {
    suspend operator fun invoke() {
        Log.d("BillingRepository", "processPurchases called")
        // The HashSet drops entries that are equal as Purchase objects, so each one is settled
        // once; its initial capacity is the batch size.
        val uniquePurchases = HashSet<Purchase>(purchases.size)
        purchases.also { newBatch ->
            Log.d("BillingRepository", "processPurchases newBatch content $newBatch")
        }

        for (purchase in purchases) {
            when (purchase.purchaseState) {
                // Only PURCHASED entries reach consumption or acknowledgement; states other than
                // PENDING are skipped.
                Purchase.PurchaseState.PURCHASED -> { uniquePurchases.add(purchase) }

                Purchase.PurchaseState.PENDING -> {
                    Log.d("BillingRepository", "Received a pending purchase of SKU: ${purchase.products}")
                    // The notice is shown once per product id, so a pending purchase with two
                    // products shows it twice.
                    purchase.products.forEach { sku ->
                        if (showPendingMessage) {
                            // Nothing is shown when the repository has no presenter; the cast
                            // expects the presenter's view to be a ShopFragment.
                            repository.presenter?.let { presenter ->
                                val fragment = presenter.view as ShopFragment
                                val title = fragment.getString(R.string.payment_pending)
                                val message = fragment.getString(R.string.payment_pending)
                                fragment.showMessage(title, message)
                                fragment.hideProgress()
                            }
                        }
                        return@forEach
                    }
                }

                else -> { }
            }
        }

        for (purchase in uniquePurchases) {
            // Only the first product id picks the path: products ["coins", "x"], with "coins"
            // consumable, are consumed.
            if (ShopProducts.consumables.contains(purchase.products[0])) {
                Log.d("BillingRepository", "processPurchases consumable ${purchase.products}")
                val purchaseToken = purchase.purchaseToken

                val consumeParams = ConsumeParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()

                // handlePurchase for this purchase runs only on an OK consume result; any other
                // code ends the callback with no further handling.
                repository.playStoreBillingClient.consumeAsync(consumeParams, ConsumeResponseListener { billingResult, _ ->
                    when (billingResult.responseCode) {
                        BillingClient.BillingResponseCode.OK -> {
                            GlobalScope.launch {
                                handlePurchase(
                                    purchase,
                                    repository
                                )
                            }
                        }
                        else -> { return@ConsumeResponseListener }
                    }
                })

            } else {

                val purchaseToken = purchase.purchaseToken
                val params = AcknowledgePurchaseParams.newBuilder()
                    .setPurchaseToken(purchaseToken)
                    .build()
                val isAcknowledged = purchase.isAcknowledged

                // A fresh scope is used, so the acknowledge call below is sent without waiting for
                // this coroutine, which gets the acknowledged flag read earlier.
                CoroutineScope(Job() + Dispatchers.IO).launch {
                    NonConsumablePurchaseCoroutine(purchase, repository, isAcknowledged).invoke()
                }
                if (!purchase.isAcknowledged) {
                    // The acknowledgement result is ignored.
                    repository.playStoreBillingClient.acknowledgePurchase(params) { _ -> }
                }

            }
        }
    }
}
