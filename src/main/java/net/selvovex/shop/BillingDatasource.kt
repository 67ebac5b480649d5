/*
 * Connects the app to Google Play Billing: it opens a BillingClient, restores owned in-app
 * purchases, grants what they unlock and caches product prices. Construction loads the two stored
 * entitlement flags and then starts the connection. A successful setup triggers a query for owned
 * purchases and another for product details. Purchases from that query or from the purchase
 * callback both go through processPurchases, which consumes light bulb packs, acknowledges the
 * other items and grants them through the disburse methods. Entitlement changes are stored through
 * use cases from localUserProfileFactory, reported to shopListener when one is set, and published
 * on RxBus.
 */
package net.selvovex.shop

import android.app.Activity
import android.content.Context
import android.content.SharedPreferences
import android.util.Log
import com.android.billingclient.api.AcknowledgePurchaseParams
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ConsumeParams
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import com.android.billingclient.api.queryProductDetails
import com.android.billingclient.api.queryPurchasesAsync
import io.reactivex.Observable
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import net.selvovex.business.application.repository.shop.BillingListener
import net.selvovex.business.application.repository.shop.BillingRepository
import net.selvovex.business.application.rxbus.PurchasesUpdated
import net.selvovex.business.application.rxbus.RxBus
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.shop.ShopProduct
import net.selvovex.entities.levels.shop.ShopProductIds
import net.selvovex.entities.levels.shop.ShopProductType

/**
 * Serves as both the PurchasesUpdatedListener given to the client builder and the state listener
 * given to startConnection, so every client callback lands in this class.
 */
class BillingDatasource(internal val localUserProfileFactory: LocalUserProfileFactory,
                        private val context: Context) : PurchasesUpdatedListener, BillingClientStateListener,
    BillingRepository {

    /**
     * Holds per product id the formatted price under the id itself, the currency code under id +
     * "_currency" and the price in micros under id + "_amount"; getSkus reads prices only from
     * here.
     */
    private val localSharedPreferences: SharedPreferences =  context.getSharedPreferences("billing", Context.MODE_PRIVATE)

    /**
     * When null, newly granted purchases are recorded with provideSetPurchasesNotNotified instead
     * of being announced to a listener.
     */
    internal var shopListener: BillingListener? = null

    /**
     * Refilled on each OK product details query; launchBillingFlow can only start a purchase for
     * ids found here.
     */
    private var productDetails = mutableListOf<ProductDetails>()

    /**
     * Assigned during construction by startDataSourceConnections, before any other member can run.
     */
    internal lateinit var playStoreBillingClient: BillingClient

    /**
     * In-memory copies of the stored entitlements; queryPurchasesAsync compares them with what
     * Play reports as owned, to revoke or keep them.
     */
    private var isAdRemoved = false
    private var isUnlockedAllLevels = false

    init {
        // A null result from execute() or an error leaves the flag false; if the value arrives
        // late, the first owned-purchase comparison sees false.
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase()
            .execute()?.subscribe({
                isAdRemoved = it
            }, {

            })

        localUserProfileFactory.provideGetIsUnlockedAllLevelsEnabledUsecase()
            .execute()?.subscribe({
                isUnlockedAllLevels = it
            }, {

            })

        // Runs last, so both flag subscriptions exist before any billing callback can read the
        // flags.
        startDataSourceConnections()
    }

    /**
     * Unlocking all levels also hides ads: with isAdRemoved false and isUnlockedAllLevels true
     * this returns true.
     */
    override fun isAdsRemoved() : Boolean {
        return isAdRemoved || isUnlockedAllLevels
    }

    override fun isUnlockedAllLevels() : Boolean {
        return isUnlockedAllLevels
    }

    /**
     * Each assignment, including null, re-queries product details, so a new listener receives
     * onProductsUpdated once prices arrive.
     */
    override fun setShopListener(shopListener: BillingListener?) {
        this.shopListener = shopListener
        tryToQuery()
    }

    /**
     * Only failures raised while the request is built are caught here; the query itself runs in a
     * coroutine.
     */
    private fun tryToQuery() {
        try {
            querySkuDetailsAsync(ShopProductIds.SKUs)
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     * Each call builds a new BillingClient, replaces playStoreBillingClient with it and starts its
     * connection.
     */
    fun startDataSourceConnections() {
        Log.d("BillingRepository", "startDataSourceConnections")
        instantiateAndConnectToPlayBillingService()
    }

    /**
     * Instantiate a new BillingClient instance.
     */
    private fun instantiateAndConnectToPlayBillingService() {
        // Pending purchases are allowed, so PENDING purchases reach processPurchases;
        // setListener(this) routes purchase results to onPurchasesUpdated.
        playStoreBillingClient = BillingClient.newBuilder(context)
            .enablePendingPurchases()
            .setListener(this)
            .build()
        connectToPlayBillingService()
    }

    /**
     * Connect to the Google Play Billing service.
     * A connection to the Google Play Billing service is required to process in-app transactions.
     */
    private fun connectToPlayBillingService(): Boolean {
        Log.d("BillingRepository", "connectToPlayBillingService")
        // Returns true when a connection attempt was started and false when the client is already
        // ready.
        if (!playStoreBillingClient.isReady) {
            playStoreBillingClient.startConnection(this)
            return true
        }
        return false
    }

    /**
     *  Called when the connection to the Google Play Billing service is established or an error has occurred.
     */
    override fun onBillingSetupFinished(billingResult: BillingResult) {
        // Only OK starts the purchase and product queries; SERVICE_DISCONNECTED retries the
        // connection, and every other code is just logged without retrying.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                Log.d("BillingRepository", billingResult.debugMessage)
                connectToPlayBillingService()
            }
            BillingClient.BillingResponseCode.OK -> {
                Log.d("BillingRepository", "onBillingSetupFinished successfully")
                queryPurchasesAsync()
                querySkuDetailsAsync(ShopProductIds.SKUs)
            }
            BillingClient.BillingResponseCode.BILLING_UNAVAILABLE -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
            BillingClient.BillingResponseCode.SERVICE_UNAVAILABLE -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
            else -> {
                Log.d("BillingRepository", billingResult.debugMessage)
            }
        }
    }

    /**
     * Only logs; a new connection is attempted when a later result reports SERVICE_DISCONNECTED.
     */
    override fun onBillingServiceDisconnected() {
        Log.d("BillingRepository", "onBillingServiceDisconnected")
    }

    /**
     *  Query Google Play Billing for existing in-app purchases and sync the local entitlements with them.
     *
     *  New purchases will be provided to onPurchasesUpdated().
     */
    override fun queryPurchasesAsync() {
        Log.d("BillingRepository", "queryPurchasesAsync called ${playStoreBillingClient.isReady}")
        // Does nothing until connected; a successful setup calls this again.
        if (!playStoreBillingClient.isReady) {
            return
        }

        // Each call launches in a fresh scope on the IO dispatcher that is tied to no lifecycle.
        CoroutineScope(Job() + Dispatchers.IO).launch {
            val params = QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.INAPP).build()
            val result = playStoreBillingClient.queryPurchasesAsync(params)
            // On any non-OK result the stored entitlements stay unchanged.
            if(result.billingResult?.responseCode != BillingClient.BillingResponseCode.OK) {
                return@launch
            }

            Log.d("BillingRepository", "queryPurchasesAsync INAPP results: ${result?.purchasesList?.size} ${result.billingResult?.responseCode}")
            var isRemoveAdsPurchased = false
            var isUnlockAllPurchased = false
            // Only PURCHASED entries count as owned; pending ones neither grant nor keep an
            // entitlement.
            result.purchasesList.forEach { purchaseData ->

                if(purchaseData.purchaseState == Purchase.PurchaseState.PURCHASED) {
                    purchaseData.products.forEach { itemS ->
                        if(itemS == "net.selvovex.smarter.remove.ads") {
                            isRemoveAdsPurchased = true
                        } else if(itemS == "net.selvovex.smarter.unlock.all.levels") {
                            isUnlockAllPurchased = true
                        }
                    }
                }

                Log.d("BillingRepository", "queryPurchasesAsync purchaseState: ${purchaseData.purchaseState}, ${purchaseData.products}")
            }

            // Revokes an entitlement stored locally that Play no longer reports as owned, e.g.
            // remove.ads absent from the list while isAdRemoved is true.
            if (!isRemoveAdsPurchased && isAdRemoved) {
                onUnPurchasedRemoveAds()
            }

            if (!isUnlockAllPurchased && isUnlockedAllLevels) {
                onUnPurchasedUnlockAllLevels()
            }

            // The play pass flag is true only when both items are owned; owning only remove.ads
            // stores false.
            if (isRemoveAdsPurchased && isUnlockAllPurchased) {
                onPlayPassUser()
            } else {
                onNotPlayPassUser()
            }

            // Pending purchases are not announced on this path; owned items pass through the grant
            // methods again, which skip flags that are already set.
            processPurchases(result.purchasesList, false)
        }
    }

    /**
     * Consume or acknowledge the purchased items and report the pending ones.
     */
    private fun processPurchases(purchasesResult: List<Purchase>, notifyPending: Boolean) = CoroutineScope(Job() + Dispatchers.IO).launch {
        Log.d("BillingRepository", "processPurchases called")
        // A set, so a purchase appearing twice in the batch is consumed or acknowledged once.
        val validPurchases = HashSet<Purchase>(purchasesResult.size)
        Log.d("BillingRepository", "processPurchases newBatch content $purchasesResult")
        purchasesResult.forEach { purchase ->
            when (purchase.purchaseState) {
                Purchase.PurchaseState.PURCHASED -> {
                    validPurchases.add(purchase)
                }
                // Pending purchases are reported once per sku, only when notifyPending is true,
                // and are not granted until they become PURCHASED.
                Purchase.PurchaseState.PENDING -> {
                    Log.d("BillingRepository", "Received a pending purchase of SKU: ${purchase.skus}")
                    purchase.skus.forEach {
                        if(notifyPending) {
                            shopListener?.onPendingPurchase(it)
                        }
                    }
                }
                Purchase.PurchaseState.UNSPECIFIED_STATE -> {

                }
            }
        }

        // Whether a purchase is consumable is decided by its first product id alone.
        validPurchases.forEach { purchase ->

            val isConsumable = ShopProductIds.CONSUMABLES.contains(purchase.products.get(0))
            if (isConsumable) {
                Log.d("BillingRepository", "processPurchases consumable ${purchase.products}")
                val consumeParams = ConsumeParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // Bulbs are credited only after Play confirms the consumption; a failed
                // consumption grants nothing and the purchase stays owned for a later query.
                playStoreBillingClient.consumeAsync(consumeParams) { billingResult, purchaseToken ->
                    if (billingResult.responseCode == BillingClient.BillingResponseCode.OK) {
                        disburseConsumableEntitlements(purchase)
                    } else {
                        Log.w("BillingRepository",  billingResult.debugMessage)
                    }
                }
            } else {
                val acknowledgeParams = AcknowledgePurchaseParams.newBuilder().setPurchaseToken(purchase.purchaseToken).build()
                // Granted before acknowledgment; the acknowledged flag only decides whether a
                // purchase with no listener is marked as not yet notified.
                disburseNonConsumableEntitlement(purchase, purchase.isAcknowledged)

                if (!purchase.isAcknowledged) {
                    // After an OK acknowledgment the owned purchases are queried again, which
                    // refreshes the flags and play pass state.
                    playStoreBillingClient.acknowledgePurchase(acknowledgeParams) {  result ->
                        if (result.responseCode == BillingClient.BillingResponseCode.OK) {
                            queryPurchasesAsync()
                        } else {
                            Log.d("BillingRepository", "acknowledgeNonConsumablePurchasesAsync response is ${result.debugMessage}")
                        }
                    }
                }

            }
        }
    }


    /**
     * Stores that both non-consumables are owned; the outcome and any error are ignored.
     */
    private fun onPlayPassUser() {
        localUserProfileFactory.provideUpdateIsPlayPassUserUsecase(true)
            .execute()
            ?.subscribe({
            }, {
            })
    }

    private fun onNotPlayPassUser() {
        localUserProfileFactory.provideUpdateIsPlayPassUserUsecase(false)
            .execute()
            ?.subscribe({
            }, {
            })
    }

    /**
     * Grant the non-consumable items (remove ads, unlock all levels) of the purchase.
     */
    internal fun disburseNonConsumableEntitlement(purchase: Purchase,  acknowledged: Boolean)  = CoroutineScope(Job() + Dispatchers.IO).launch {
        // A purchase can carry several ids; each known one is granted, and unknown ids are
        // ignored.
        purchase.skus.forEach { item ->
            when (item) {
                "net.selvovex.smarter.remove.ads" -> {
                    onPurchasedRemoveAds(acknowledged)
                }
                "net.selvovex.smarter.unlock.all.levels" -> {
                    onPurchasedUnlockAllLevels(acknowledged)
                }
            }
        }
    }

    /**
     * Bring the ads back after the purchase is no longer owned and notify the listener.
     */
    fun onUnPurchasedRemoveAds() {
        // Cleared first so isAdsRemoved changes at once; it stays true if all levels are unlocked.
        isAdRemoved = false
        localUserProfileFactory.provideUpdateIsRemoveAdsUsecase(false)
            .execute()
            ?.subscribe({
            }, {
            })

        // With a listener it alone is told; without one an RxBus event lets other observers
        // refresh.
        shopListener?.onUnPurchasedRemoveAds()

        if(shopListener == null) {
            RxBus.publish(PurchasesUpdated())
        }
    }


    /**
     * Remove the ads. Then, pass the purchase to the appropriate listener.
     */
    fun onPurchasedRemoveAds(acknowledged: Boolean) {
        // The guard makes repeated processing of the same owned purchase a no-op after the first
        // grant.
        if(!isAdRemoved) {
            isAdRemoved = true
            localUserProfileFactory.provideUpdateIsRemoveAdsUsecase(true)
                .execute()
                ?.subscribe({
                    // Both callbacks do the same thing, so the listener and RxBus are notified
                    // whether or not storing succeeded.
                    shopListener?.onPurchasedRemoveAds()

                    // Only a new, unacknowledged purchase with no listener is marked as not yet
                    // notified; restored purchases are not.
                    if(!acknowledged && shopListener == null) {
                        localUserProfileFactory.provideSetPurchasesNotNotified("net.selvovex.smarter.remove.ads")
                            .execute()
                            ?.subscribe({
                            }, {
                            })
                    }

                    // Published even when a listener was notified, unlike the revoke path.
                    RxBus.publish(PurchasesUpdated())

                }, {
                    shopListener?.onPurchasedRemoveAds()

                    if(!acknowledged && shopListener == null) {
                        localUserProfileFactory.provideSetPurchasesNotNotified("net.selvovex.smarter.remove.ads")
                            .execute()
                            ?.subscribe({
                            }, {
                            })
                    }

                    RxBus.publish(PurchasesUpdated())
                })
        }
    }

    /**
     * Mirrors onUnPurchasedRemoveAds for the unlock-all-levels entitlement.
     */
    fun onUnPurchasedUnlockAllLevels() {
        isUnlockedAllLevels = false
        localUserProfileFactory.provideUpdateIsUnlockedAllLevelsUsecase(false)
            .execute()
            ?.subscribe({
            }, {
            })

        shopListener?.onUnPurchasedUnlockAllLevels()

        if(shopListener == null) {
            RxBus.publish(PurchasesUpdated())
        }
    }

    fun onPurchasedUnlockAllLevels(acknowledged: Boolean) {
        if(!isUnlockedAllLevels) {
            isUnlockedAllLevels = true
            localUserProfileFactory.provideUpdateIsUnlockedAllLevelsUsecase(true)
                .execute()
                ?.subscribe({

                }, {

                })

            // Unlike onPurchasedRemoveAds, the listener and RxBus are notified right after the
            // store call starts, not inside its callbacks.
            shopListener?.onPurchasedUnlockAllLevels()

            if(!acknowledged && shopListener == null) {
                localUserProfileFactory.provideSetPurchasesNotNotified("net.selvovex.smarter.unlock.all.levels")
                    .execute()
                    ?.subscribe({
                    }, {
                    })
            }

            RxBus.publish(PurchasesUpdated())
        }
    }

    /**
     *  Query Google Play Billing for in-app items and cache their prices.
     */
    private fun querySkuDetailsAsync(subList: List<String>) {
        try {
            // Each id becomes one INAPP product entry in a single details request.
            val productList = mutableListOf<QueryProductDetailsParams.Product>()
            subList.forEach { sky ->
                productList.add(QueryProductDetailsParams.Product.newBuilder().setProductId(sky).setProductType(BillingClient.ProductType.INAPP).build())
            }
            val queryProductDetailsParamsInapp = QueryProductDetailsParams.newBuilder()
            queryProductDetailsParamsInapp.setProductList(productList)

            CoroutineScope(Job() + Dispatchers.IO).launch {
                val result = withContext(Dispatchers.IO) {
                    val productDetailsResult = playStoreBillingClient.queryProductDetails(queryProductDetailsParamsInapp.build())
                    productDetailsResult
                }

                when (result.billingResult.responseCode) {
                    BillingClient.BillingResponseCode.OK -> {
                        // Cleared before refilling, so a product missing from the response leaves
                        // the cache, while its price from an earlier query stays in preferences.
                        productDetails.clear()
                        result.productDetailsList?.forEach { detailsItem ->
                            localSharedPreferences.edit().putString(detailsItem.productId, detailsItem.oneTimePurchaseOfferDetails?.formattedPrice).apply()
                            localSharedPreferences.edit().putString(detailsItem.productId + "_currency", detailsItem.oneTimePurchaseOfferDetails?.priceCurrencyCode).apply()
                            localSharedPreferences.edit().putLong(detailsItem.productId + "_amount", detailsItem.oneTimePurchaseOfferDetails?.priceAmountMicros?: 0).apply()

                            productDetails.add(detailsItem)
                        }
                        // Called from the IO dispatcher once all prices are saved.
                        shopListener?.onProductsUpdated()
                    }

                    BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
                        // Only reconnects; the next query comes from onBillingSetupFinished when
                        // the new connection succeeds.
                        connectToPlayBillingService()
                    }

                    else -> {
                        Log.e(
                            "BillingRepository",
                            result.billingResult.debugMessage
                        )
                    }
                }
            }
        } catch (t: Throwable) {
            t.printStackTrace()
        }
    }

    /**
     *  Launch the billing flow.
     *
     *  @param activity is used to get the context and launch the dialog box.
     *  @param skuId represents the item that the user wants to buy.
     */
    override fun launchBillingFlow(activity: Any?, skuId: String) {
        // Ownership is checked against the local flags without asking Play; owning
        // unlock-all-levels does not stop a remove.ads purchase here.
        if((skuId == "net.selvovex.smarter.remove.ads" && isAdRemoved) || (skuId == "net.selvovex.smarter.unlock.all.levels" && isUnlockedAllLevels)) {
            shopListener?.onPurchaseAlreadyOwned()
            return
        }

        // A ready client still needs cached details for the id before the purchase screen can
        // open.
        if(playStoreBillingClient.isReady) {

            var product: ProductDetails? = null
            for (productDetail in productDetails) {
                if (productDetail.productId == skuId) {
                    product = productDetail
                    break
                }
            }

            // Unknown id: product details are queried again and nothing launches, so the caller
            // must try again after onProductsUpdated.
            if (product == null) {
                tryToQuery()
                return
            }

            // The untyped activity is cast, so anything that is not an Activity throws
            // ClassCastException.
            launchBillingFlow(activity as Activity, product!!)

        } else {
            // With no ready client, the network check result only chooses which error callback the
            // listener gets; no connection attempt is made here.
            localUserProfileFactory.provideGetIsNetworkAvailableUsecase()
                .execute()
                .subscribe({
                    if(it) {
                        shopListener?.onNetworkError()
                    } else {
                        querySkuDetailsAsync(ShopProductIds.SKUs)
                        shopListener?.onUnknownError()
                    }
                }, {
                    shopListener?.onNetworkError()
                })
        }
    }


    /**
     * Builds a single-product flow; its result arrives in onPurchasesUpdated, not as a return
     * value.
     */
    fun launchBillingFlow(activity: Activity, product: ProductDetails) {
        val productParams = BillingFlowParams.ProductDetailsParams.newBuilder().setProductDetails(product).build()
        val productDetailsParamsList = listOf(productParams)
        val billingFlowParams = BillingFlowParams.newBuilder().setProductDetailsParamsList(productDetailsParamsList).build()

        // Launch the billing flow
        playStoreBillingClient.launchBillingFlow(activity, billingFlowParams)
    }

    override fun onPurchasesUpdated(billingResult: BillingResult, purchases: MutableList<Purchase>?) {
        Log.v("Android", "onPurchasesUpdated, ${billingResult.responseCode}, ${purchases?.size}")
        // USER_CANCELED and every unlisted error code both end in onPurchaseCancel.
        when (billingResult.responseCode) {
            BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> { connectToPlayBillingService() }
            BillingClient.BillingResponseCode.OK -> {
                // An OK result with a null list returns without doing anything; otherwise pending
                // purchases are announced because notifyPending is true.
                processPurchases(purchases ?: return, true)
            }
            BillingClient.BillingResponseCode.USER_CANCELED -> {
                Log.i("BillingRepository", billingResult.debugMessage)

                shopListener?.onPurchaseCancel()
            }
            BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
                Log.d("BillingRepository", billingResult.debugMessage)

                shopListener?.onPurchaseAlreadyOwned()
            }
            else -> {
                Log.i("BillingRepository", billingResult.debugMessage)

                shopListener?.onPurchaseCancel()
            }
        }
    }

    /**
     *  Add the light bulbs of a consumed purchase, then notify the listener or, without one,
     *  mark the purchase as not yet notified.
     */
    internal fun disburseConsumableEntitlements(purchase: Purchase) = CoroutineScope(Job() + Dispatchers.IO).launch {
        // Maps each sku to a bulb count, e.g. "net.selvovex.smarter.500.lightbulbs" gives 500;
        // unknown skus give 0 and are skipped.
        purchase.skus.forEach { sku ->
            val currentBulbs = when (sku) {
                "net.selvovex.smarter.50.lightbulbs" -> {
                    50
                }
                "net.selvovex.smarter.100.lightbulbs" -> {
                    100
                }
                "net.selvovex.smarter.500.lightbulbs" -> {
                    500
                }
                "net.selvovex.smarter.1000.lightbulbs" -> {
                    1000
                }
                else -> 0
            }

            if (currentBulbs > 0) {
                val addBuldsCompletable = localUserProfileFactory.provideAddLightBulbsUsecase(currentBulbs).execute()
                // Both callbacks act the same, so the listener is told or the sku recorded even
                // when adding the bulbs failed.
                addBuldsCompletable.subscribe({
                    if(shopListener == null) {
                        localUserProfileFactory.provideSetPurchasesNotNotified(sku)
                            .execute()
                            ?.subscribe({
                            }, {
                            })
                    } else {
                        shopListener?.onPurchasedBulbs(currentBulbs)
                    }
                }, {
                    if(shopListener == null) {
                        localUserProfileFactory.provideSetPurchasesNotNotified(sku)
                            .execute()
                            ?.subscribe({
                            }, {
                            })
                    } else {
                        shopListener?.onPurchasedBulbs(currentBulbs)
                    }
                })
            }
        }
    }

    fun getPrice(sky: String) : String {
        // Products without a cached price get the fallback text, also used when the key was
        // removed.
        return localSharedPreferences.getString(sky, "N\\A") ?: "N\\A"
    }

    fun getPriceCode(sky: String) : String {
        // Empty when no currency code was cached.
        return localSharedPreferences.getString(sky + "_currency", "") ?: ""
    }

    fun getPriceAmount(sky: String) : Double {
        // Converts micros to units, e.g. 1990000 gives 1.99; any read failure, such as a value of
        // another type under the key, gives 0.0.
        return try {
            (localSharedPreferences.getLong(sky + "_amount", 0) ?: 0).toDouble() / 1000000.toDouble()
        } catch (t: Throwable) {
            return 0.0
        }
    }

    /**
     * Cold: each subscription reads preferences again and builds six fixed products in this order,
     * with prices from the last successful product query.
     */
    override fun getSkus(): Observable<List<ShopProduct>> {
        return Observable.fromCallable {
            val datasourceProducts = mutableListOf<ShopProduct>()

            datasourceProducts.add(createProduct("net.selvovex.smarter.50.lightbulbs"))
            datasourceProducts.add(createProduct("net.selvovex.smarter.100.lightbulbs"))
            datasourceProducts.add(createProduct("net.selvovex.smarter.500.lightbulbs"))
            datasourceProducts.add(createProduct("net.selvovex.smarter.1000.lightbulbs"))
            datasourceProducts.add(createProduct("net.selvovex.smarter.remove.ads"))
            datasourceProducts.add(createProduct("net.selvovex.smarter.unlock.all.levels"))

            datasourceProducts
        }
    }

    private fun createProduct(sky: String): ShopProduct {
        val price = getPrice(sky)
        val value = getPriceAmount(sky)
        // toLong truncates the decimal amount, e.g. 1.99 becomes 1.
        val amount = value.toLong()
        val code = getPriceCode(sky)
        return ShopProduct(
            sky,
            "",
            "",
            price,
            amount,
            code,
            ShopProductType.INAPP
        )
    }

    companion object {
    }
}
