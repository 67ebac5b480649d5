/*
 * Tracks whether the remove-ads and unlock-all-levels products are owned, connects to Google Play
 * Billing, caches product details and starts purchases. The init block loads both flags through
 * the injected use cases, builds the client with this object as both purchase and connection
 * listener, and starts the connection. A successful setup queries owned purchases and product
 * details; the details fill the in-memory list and the "billing" preferences that
 * loadStoredPurchase reads back. launchBillingFlow2 only reaches the Play purchase screen once the
 * client is ready and details are cached, and results return through onPurchasesUpdated, which
 * sets the flags on an IO coroutine.
 */
package app.billing

import android.app.Activity
import android.app.Application
import android.content.Context
import android.util.Log
import net.selvovex.presenters.shop.ShopActivityView as PurchaseHost
import app.game.base.ShopPresenter
import app.game.log.LocalUserProfileFactoryImpl as LocalUserProfileFactory
import app.shop.ShopProduct
import net.selvovex.entities.levels.shop.ShopProductIds as ShopProducts
import com.android.billingclient.api.BillingClient
import com.android.billingclient.api.BillingClientStateListener
import com.android.billingclient.api.BillingFlowParams
import com.android.billingclient.api.BillingResult
import com.android.billingclient.api.ProductDetails
import com.android.billingclient.api.Purchase
import com.android.billingclient.api.PurchasesUpdatedListener
import com.android.billingclient.api.QueryProductDetailsParams
import com.android.billingclient.api.QueryPurchasesParams
import io.reactivex.Single
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import net.selvovex.smarter.presentation.shop.ShopFragment

class BillingRepository(private val dependencies: LocalUserProfileFactory,
						application: Application) : PurchasesUpdatedListener, BillingClientStateListener {

	companion object {
		const val DEFAULT_VALUE = 0
	}

	/**
	 * Starts false until the use case emits; processPurchases can later set it to true, and
	 * launchBillingFlow2 checks it before starting a purchase.
	 */
	var removeAdsOwned = false
	var unlockAllLevelsOwned = false
	/**
	 * Every use goes through a safe call, so when this is null, dialogs and progress hiding are
	 * skipped.
	 */
	var shopView: ShopPresenter? = null

	private val billingPrefs = application.getSharedPreferences("billing", Context.MODE_PRIVATE)
	private lateinit var playStoreBillingClient: BillingClient
	/**
	 * Product details from the last successful details query, replaced as a whole each time;
	 * launchBillingFlow2 looks up products here by id.
	 */
	private val purchases = arrayListOf<ProductDetails>()

	init {
		val analyticsRepository = dependencies.provideGetIsUnlockedAllLevelsEnabledUsecase().execute()
		analyticsRepository.subscribe({ unlockAllLevelsOwned = it },
				{ it.printStackTrace() })

		dependencies.provideGetIsRemovedAdsEnabledUsecase().execute()
				.subscribe(
						{
							removeAdsOwned = it
							Log.d("BillingRepository", "loaded $it")
						},
						{
							it.printStackTrace()
						}
				)
		Log.d("BillingRepository", "startDataSourceConnections")

		// enablePendingPurchases is set before build; the client reports purchase updates to
		// onPurchasesUpdated and connection results to onBillingSetupFinished.
		playStoreBillingClient = BillingClient.newBuilder(application)
				.enablePendingPurchases()
				.setListener(this)
				.build()
		connectToPlayBillingService()
	}

	/**
	 * Returns true only when a new connection attempt was started, and false when the client is
	 * already ready.
	 */
	private fun connectToPlayBillingService(): Boolean {
		Log.d("BillingRepository", "connectToPlayBillingService")
		if (!playStoreBillingClient.isReady) {
			playStoreBillingClient.startConnection(this)
			return true
		}
		return false
	}

	/**
	 * Reads the three keys that queryInAppProductDetails writes for each product. A product never
	 * stored gives the title "N\A", price 0 and an empty currency.
	 */
	fun loadStoredPurchase(productId: String): ShopProduct {
		// the title is stored under the product id itself
		val titleKey = productId
		val priceKey = "${productId}_amount"
		val currencyKey = "${productId}_currency"
		val title = billingPrefs.getString(titleKey, "N\\A") ?: "N\\A"
		// The stored value is in micros and is divided by 1,000,000, then truncated by toLong:
		// 2,500,000 gives 2.5, then 2. If the key holds a non-Long value, getLong throws and the
		// price becomes 0.
		val priceInMicros: Long = try {
			billingPrefs.getLong(priceKey, 0)/1000000.0
		} catch (e: Throwable) { 0.0 }.toLong()
		val currency = billingPrefs.getString(currencyKey, "") ?: ""
		return ShopProduct(priceInMicros, productId, title, currency)
	}

	fun launchBillingFlow2(activity: PurchaseHost, productId: String) {
		// A product already marked as owned shows the error dialog instead of a purchase flow.
		if ((productId == "net.selvovex.smarter.remove.ads" && removeAdsOwned) ||
				(productId == "net.selvovex.smarter.unlock.all.levels" && unlockAllLevelsOwned)) {
			shopView?.showErrorDialog()
			return
		}

		// When the client is not ready, this call only runs the use case and then reconnects; no
		// purchase starts, so the caller must try again.
		if (!playStoreBillingClient.isReady) {
			dependencies.createAdUseCase()
					.execute()
					.subscribe(
							{ connectToPlayBillingService() },
							{ shopView?.showErrorDialog() }
					)
			return
		}

		// When details for this id are not cached, a details query is started and the method
		// returns; a later call can then find the product.
		var purchaseDetails = purchases.find { it.productId == productId }
		if (purchaseDetails == null) {
			try {
				queryInAppProductDetails()
			} catch (e: Throwable) {
				e.printStackTrace()
			}
			return
		}

		val productDetailsParams = BillingFlowParams.ProductDetailsParams.newBuilder().apply {
			setProductDetails(purchaseDetails)
			// The offer token is set only for products that have one-time purchase offer details.
			if (purchaseDetails.oneTimePurchaseOfferDetails != null) {
				purchaseDetails.oneTimePurchaseOfferDetails!!.offerToken?.let {
					setOfferToken(it)
				}
			}
		}

		val productDetailsParamsList = listOf(productDetailsParams.build())

		val mParams = BillingFlowParams.newBuilder()
		mParams.setProductDetailsParamsList(productDetailsParamsList)
		// The host must be an Activity at runtime, or this cast throws.
		val billingResult = playStoreBillingClient.launchBillingFlow(activity as Activity, mParams.build())
	}

	override fun onBillingSetupFinished(billingResult: BillingResult) {
		when (billingResult.responseCode) {
			// Purchases and product details are queried only after a successful setup, since both
			// need a ready client.
			BillingClient.BillingResponseCode.OK -> {
				Log.d("BillingRepository", "onBillingSetupFinished successfully")
				queryPurchases()
				queryInAppProductDetails()
			}
			BillingClient.BillingResponseCode.USER_CANCELED -> {
				Log.d("BillingRepository", billingResult.debugMessage)
			}
			BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
				Log.d("BillingRepository", billingResult.debugMessage)
				// A disconnect during setup triggers a new connection attempt, which reports back
				// here again.
				connectToPlayBillingService()
			}
			else -> {
				Log.d("BillingRepository", billingResult.debugMessage)
			}
		}
	}

	override fun onBillingServiceDisconnected() {
	}

	/**
	 * Results of purchase flows started by launchBillingFlow2 arrive here.
	 */
	override fun onPurchasesUpdated(billingResult: BillingResult, purchases: List<Purchase>?) {
		Log.v("Android", "onPurchasesUpdated, ${billingResult.responseCode}, ${purchases?.size}")
		when (billingResult.responseCode) {
			BillingClient.BillingResponseCode.OK -> {
				// With an OK code but a null list, nothing happens.
				purchases?.let {
					processPurchases(it, true)
				}
			}
			BillingClient.BillingResponseCode.USER_CANCELED -> {
				Log.i("BillingRepository", billingResult.debugMessage)
				// The presenter's requireView result is cast to ShopFragment to hide its progress
				// indicator.
				shopView?.let { (it.requireView() as ShopFragment).hideProgress() }
			}
			BillingClient.BillingResponseCode.SERVICE_DISCONNECTED -> {
				connectToPlayBillingService()
			}
			BillingClient.BillingResponseCode.ITEM_ALREADY_OWNED -> {
				Log.d("BillingRepository", billingResult.debugMessage)
				shopView?.showErrorDialog()
			}
			else -> {
				Log.i("BillingRepository", billingResult.debugMessage)
				shopView?.let { (it.requireView() as ShopFragment).hideProgress() }
			}
		}
	}

	/**
	 * Each call launches on a new IO scope, so both flags are written off the main thread.
	 */
	private fun processPurchases(
			purchasesList: List<Purchase>,
			isSetupComplete: Boolean): Job = CoroutineScope(Job() + Dispatchers.IO).launch {
		try {
			// Only purchases in the PURCHASED state set a flag; pending purchases and unknown
			// product ids change nothing.
			purchasesList.filter { it.purchaseState == Purchase.PurchaseState.PURCHASED }.forEach { purchase ->
				purchase.products.forEach {
					when (it) {
						"net.selvovex.smarter.remove.ads" -> {
							Log.d("BillingRepository", "processPurchases RemoveAds $it")
							removeAdsOwned = true
						}
						"net.selvovex.smarter.unlock.all.levels" -> {
							Log.d("BillingRepository", "processPurchases UnlockAllLevels $it")
							unlockAllLevelsOwned = true
						}
						else -> {
							Log.i("BillingRepository", "unhandled purchase $it")
						}
					}
				}
			}
		}
		catch (e: Throwable) {
			e.printStackTrace()
		}
	}


	/**
	 * Queries owned subscriptions and in-app products and only logs their product ids; the owned
	 * flags are not changed here.
	 */
	fun queryPurchases() {
		Log.d("BillingRepository", "queryPurchasesAsync called ${playStoreBillingClient.isReady}")
		if (!playStoreBillingClient.isReady) {
			return
		}
		CoroutineScope(Job() + Dispatchers.IO).launch {
			playStoreBillingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder().setProductType(BillingClient.ProductType.SUBS).build()
			) { result, list ->
				if (result.responseCode == BillingClient.BillingResponseCode.OK) {
					val productIds = list.map { it.products.map { it2 -> it2 } }.flatten()
					Log.i("BillingRepository", "queryPurchases SUBS response: ${result.responseCode} ${productIds.joinToString(",")}")
				}
			}

			playStoreBillingClient.queryPurchasesAsync(
				QueryPurchasesParams.newBuilder()
					.setProductType(BillingClient.ProductType.INAPP).build()
			) { result, list ->
				if (result.responseCode == BillingClient.BillingResponseCode.OK) {
					val productIds = list.map { it.products.map { it2 -> it2 } }.flatten()
					Log.i("BillingRepository", "queryPurchases INAPP response: ${result.responseCode} ${productIds.joinToString(",")}")
				}
			}
		}
	}

	fun queryInAppProductDetails() {
		// Every id in ShopProducts.SKUs is requested as an in-app product.
		val productIds = ShopProducts.SKUs
		try {
			val inAppProducts: MutableList<QueryProductDetailsParams.Product> = productIds.map {
				QueryProductDetailsParams.Product.newBuilder().setProductId(it)
						.setProductType(BillingClient.ProductType.INAPP).build()
			}.toMutableList()
			val queryParams = QueryProductDetailsParams.newBuilder()
			queryParams.setProductList(inAppProducts)
			CoroutineScope(Job() + Dispatchers.IO).launch {
				playStoreBillingClient.queryProductDetailsAsync(
						queryParams.build()
				) { responseCode, detailsList ->
					Log.v("BillingRepository", "queryInAppProductDetails queryProductDetailsAsync, ${responseCode.responseCode}, ${detailsList.size}")
					// On a non-OK response, the cached list and the stored preferences keep their
					// earlier values.
					if (responseCode.responseCode == BillingClient.BillingResponseCode.OK) {
						purchases.clear()
						purchases.addAll(detailsList)
						detailsList.forEach {
							// Products without one-time offer details are stored with price 0 and
							// an empty currency.
							val priceInMicros = it.oneTimePurchaseOfferDetails?.priceAmountMicros ?: 0L
							val productId = it.productId
							val title = it.title
							val currency = it.oneTimePurchaseOfferDetails?.priceCurrencyCode ?: ""
							Log.v("BillingRepository", "queryInAppProductDetails: priceInMicros $productId: $priceInMicros")
							// commit writes synchronously, which runs on the IO coroutine; the
							// keys match the ones loadStoredPurchase reads.
							billingPrefs.edit()
									.putString(productId, title)
									.putLong("${productId}_amount", priceInMicros)
									.putString("${productId}_currency", currency)
									.commit()
						}
					}
				}
			}
		}
		catch (e: Throwable) {
			e.printStackTrace()
		}
	}

}
