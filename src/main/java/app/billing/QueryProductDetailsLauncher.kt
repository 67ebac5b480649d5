/*
 * Runs QueryProductDetailsCoroutine on Dispatchers.IO. It returns once the asynchronous query has
 * been sent, not when the details arrive.
 */
package app.billing

import com.android.billingclient.api.QueryProductDetailsParams
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class QueryProductDetailsLauncher(
    private val state: BillingRepository,
    private val params: QueryProductDetailsParams
) {

    suspend operator fun invoke() {

        withContext(Dispatchers.IO) {
            QueryProductDetailsCoroutine(state, params).invoke()
        }

    }
}
