/*
 * Asks Play Billing for product details and merges the returned list into the repository's product
 * flow when the callback fires.
 */
package app.billing

import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.flow.update

class QueryProductDetailsCoroutine (
    private val repository: BillingRepository,
    private val params: QueryProductDetailsParams
) {
    suspend operator fun invoke() {

        repository.playStoreBillingClient.queryProductDetailsAsync(params) { billingResult, productDetailsList ->
            repository._productsFlow.update { productList ->
                if (productList.containsAll(productDetailsList).not())
                    // This runs only if at least one returned item is missing, and then the whole
                    // returned list is appended, so items already held appear again.
                    productList.plus(productDetailsList)
                else productList
            }
        }
    }
}
