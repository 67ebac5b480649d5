/*
 * Presenter for the in-app shop screen: it loads product prices, restores or consumes earlier
 * purchases, starts new purchases and reacts to their outcome. onInit registers this object as the
 * repository's listener, and onDestroy clears it. When billing reports ready, prices for six
 * product ids are fetched, then existing purchases are processed. Remove-ads and unlock-all-levels
 * set profile flags and are never consumed here, while light-bulb packs are consumed through the
 * repository before the bulb count is added to the local profile. The loading indicator is shown
 * before each purchase starts and hidden by the outcome callbacks.
 */
package net.selvovex.presenters.game.singleplayer.pause

import io.reactivex.Completable
import java.util.concurrent.TimeUnit
import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.shop.ShopListener
import net.selvovex.business.application.repository.shop.ShopRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.entities.levels.shop.ShopProductType
import net.selvovex.entities.levels.shop.ShopPurchase
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator
import net.selvovex.presenters.shop.ShopActivityView
import net.selvovex.presenters.shop.ShopPresenter
import net.selvovex.presenters.shop.ShopView

/**
 * Implements ShopPresenter for the user actions coming from the view and ShopListener for the
 * billing outcomes reported by shopRepository, which reach this object only while it is the
 * registered listener.
 */
class ShopPresenterImpl constructor(localUserProfileFactory: LocalUserProfileFactory,
                                    private val navigator: Navigator,
                                    private val leaderboardFactory: LeaderboardFactory,
                                    private val shopRepository: ShopRepository,
                                    private val executionContext: ExecutionContext,
                                    mediaRepository: MediaRepository)
    : AbstractPresenter<ShopView>(mediaRepository, localUserProfileFactory),
        ShopPresenter, ShopListener {

    /**
     * Loading is shown before anything else and stays up until the fetchPurchases path hides it.
     * Registering the listener here is what lets onBillingReady and the purchase callbacks arrive
     * at all.
     */
    override fun onInit() {
        view.showLoading()
        shopRepository.setListener(this)

        refreshBanner()
    }

    /**
     * Reads the remove-ads flag from the local profile: true hides the banner and false shows it.
     * A failed read goes to view.handleError and leaves the banner as it was.
     */
    private fun refreshBanner() {
        localUserProfileFactory.provideGetIsRemovedAdsEnabledUsecase().execute()
                .subscribe( {
                    if (it) view.hideBanner() else view.showBanner()
                }, { view.handleError(it) })
    }

    /**
     * Billing callback that requests details for all six product ids in one INAPP batch. The work
     * runs on the execution scheduler, and results are delivered on the post-execution scheduler
     * after a one-second delay, which also postpones fetchPurchases by that second.
     */
    override fun onBillingReady() {

        disposables.add(
                shopRepository.fetchProducts(arrayListOf(
                        "net.selvovex.smarter.unlock.all.levels",
                        "net.selvovex.smarter.remove.ads",
                        "net.selvovex.smarter.50.lightbulbs",
                        "net.selvovex.smarter.100.lightbulbs",
                        "net.selvovex.smarter.500.lightbulbs",
                        "net.selvovex.smarter.1000.lightbulbs"
                ), ShopProductType.INAPP)
                        .delay(1, TimeUnit.SECONDS)
                        .subscribeOn(executionContext.executionScheduler)
                        .observeOn(executionContext.postExecutionScheduler)
                        .subscribe(
                                { list ->
                                    for (skuDetails in list) {
                                        // Each returned item is routed to its price setter by
                                        // product id. Ids not in this list are ignored, and a
                                        // product missing from the result keeps whatever price the
                                        // view already showed.
                                        when (skuDetails.product_id) {
                                            "net.selvovex.smarter.unlock.all.levels" -> view.setUnlockAllLevelsPrice(skuDetails.price)
                                            "net.selvovex.smarter.remove.ads" -> view.setRemoveAdsPrice(skuDetails.price)

                                            "net.selvovex.smarter.50.lightbulbs" -> view.set50BulbsPrice(skuDetails.price)
                                            "net.selvovex.smarter.100.lightbulbs" -> view.set100BulbsPrice(skuDetails.price)

                                            "net.selvovex.smarter.500.lightbulbs" -> view.set500BulbsPrice(skuDetails.price)
                                            "net.selvovex.smarter.1000.lightbulbs" -> view.set1000BulbsPrice(skuDetails.price)
                                        }
                                    }

                                    // Purchases are fetched only after prices are applied, so
                                    // restoring owned items follows the price display.
                                    fetchPurchases()
                                },
                                {
                                    // Purchases are still fetched when the price request fails, so
                                    // owned items are restored even without prices.
                                    fetchPurchases()
                                }
                        )
        )
    }

    /**
     * Any purchase error shows the general error and removes the loading indicator. The purchase
     * argument is not used.
     */
    override fun onErrorPurchase(purchase: ShopPurchase?) {
        view.showGeneralError()
        view.hideLoading()
    }

    override fun onPurchaseSuccess(purchase: ShopPurchase?) {
        // Non-consumables set their profile flag and tell the view at once without waiting for the
        // write; errors from that write are swallowed by the empty handler.
        when (purchase?.productId) {
            "net.selvovex.smarter.unlock.all.levels" -> {
                localUserProfileFactory.provideUpdateIsUnlockedAllLevelsUsecase(true)
                        .execute().subscribe( {}, {})
                view.onSuccessfullyUnlockedAllLevels()
                view.hideLoading()
            }
            "net.selvovex.smarter.remove.ads" -> {
                localUserProfileFactory.provideUpdateIsRemoveAdsUsecase(true)
                        .execute().subscribe( {}, {})
                view.onSuccessfullyRemovedAds()
                view.hideLoading()
            }

            "net.selvovex.smarter.50.lightbulbs",
            "net.selvovex.smarter.100.lightbulbs",
            "net.selvovex.smarter.500.lightbulbs",
            "net.selvovex.smarter.1000.lightbulbs" -> {
                // Bulb packs are credited only inside consumePurchase, once the store confirms
                // consumption. The leaderboard publish is started independently and its result is
                // ignored. Loading is hidden here and again by consumePurchase's callbacks.
                consumePurchase(purchase)
                leaderboardFactory.providePublishLeaderboard().execute()
                        .subscribe({}, {})
                view.hideLoading()
            }
            else -> {
                // An unrecognised id is shown to the user as the product id and order id joined by
                // a space.
                view.showNotRecognizeWhatBought(purchase!!.productId + " " + purchase.orderId)
                view.hideLoading()
            }
        }

    }

    /**
     * A cancelled purchase only removes the loading indicator and shows no message.
     */
    override fun onPurchaseCancel(purchase: ShopPurchase?) {
        view.hideLoading()
    }

    /**
     * Remove-ads and unlock-all-levels report "already owned". Any other id is consumed, so a bulb
     * pack left unconsumed is credited through consumePurchase's mapping, and its callbacks hide
     * the loading indicator.
     */
    override fun onPurchaseAlreadyOwned(purchase: ShopPurchase?) {
        println("onPurchaseAlreadyOwned: " + purchase!!.productId +", " + "net.selvovex.smarter.remove.ads"+", " + ("net.selvovex.smarter.remove.ads" == purchase.productId))
        if ("net.selvovex.smarter.remove.ads" == purchase.productId || "net.selvovex.smarter.unlock.all.levels" == purchase.productId) {
            println("onPurchaseAlreadyOwned: 1")
            view.showPurchaseAlreadyOwned()
            view.hideLoading()
        } else {
            println("onPurchaseAlreadyOwned: 2")
            consumePurchase(purchase)
        }
    }

    /**
     * Consumes one purchase and, when the repository answers true, credits it by product id. For
     * example, a consumed 50-bulb pack calls on50BulbsBought, which adds 50 to the profile. A
     * false answer shows the blocking error, and a failed consume hides loading before showing the
     * same error.
     */
    fun consumePurchase(shopPurchase: ShopPurchase?) {
        shopRepository.consumePurchase(shopPurchase!!)
                .subscribe(
                        { result ->
                            if (result) {
                                when (shopPurchase.productId) {
                                    "net.selvovex.smarter.unlock.all.levels" -> onUnlockAllLevelsBought()
                                    "net.selvovex.smarter.remove.ads" -> onRemoveAdsBought()

                                    "net.selvovex.smarter.50.lightbulbs" -> on50BulbsBought()
                                    "net.selvovex.smarter.100.lightbulbs" -> on100BulbsBought()
                                    "net.selvovex.smarter.500.lightbulbs" -> on500BulbsBought()
                                    "net.selvovex.smarter.1000.lightbulbs" -> on1000BulbsBought()

                                    else -> view.showNotRecognizeWhatBought(shopPurchase.productId + " " + shopPurchase.orderId)
                                }
                            } else {
                                view.showBlockingError()
                            }

                            // Runs after both the credit dispatch and the false case, so loading
                            // is cleared even before the credit write finishes.
                            view.hideLoading()
                        },
                        {
                            view.hideLoading()
                            view.showBlockingError()
                        }
                )
    }

    /**
     * The four bulb handlers share this shape and differ only in the count passed to
     * provideAddLightBulbsUsecase and the view method called. The view hears of success only after
     * the profile write completes, and a failed write shows the general error.
     */
    fun on50BulbsBought() {
        localUserProfileFactory.provideAddLightBulbsUsecase(50).execute()
            .subscribe({
                view.hideLoading()
                view.onSuccessfullyBought50Bulbs()
            }, {
                view.hideLoading()
                view.showGeneralError()
            })
    }

    fun on100BulbsBought() {
        localUserProfileFactory.provideAddLightBulbsUsecase(100).execute()
                .subscribe({
                    view.hideLoading()
                    view.onSuccessfullyBought100Bulbs()
                }, {
                    view.hideLoading()
                    view.showGeneralError()
                })
    }

    fun on500BulbsBought() {
        localUserProfileFactory.provideAddLightBulbsUsecase(500).execute()
            .subscribe({
                view.hideLoading()
                view.onSuccessfullyBought500Bulbs()
            }, {
                view.hideLoading()
                view.showGeneralError()
            })
    }

    fun on1000BulbsBought() {
        localUserProfileFactory.provideAddLightBulbsUsecase(1000).execute()
                .subscribe({
                    view.hideLoading()
                    view.onSuccessfullyBought1000Bulbs()
                }, {
                    view.hideLoading()
                    view.showGeneralError()
                })
    }

    /**
     * Same pattern as the bulb handlers, but it sets the remove-ads flag. Unlike the
     * onPurchaseSuccess branch, it waits for the write before reporting success.
     */
    private fun onRemoveAdsBought() {
        localUserProfileFactory.provideUpdateIsRemoveAdsUsecase(true).execute()
                .subscribe(
                        {
                            view.hideLoading()
                            view.onSuccessfullyRemovedAds()
                        },
                        {
                            view.hideLoading()
                            view.showGeneralError()
                        }
                )
    }

    /**
     * Sets the unlock-all-levels flag and reports success or the general error once the write
     * finishes.
     */
    private fun onUnlockAllLevelsBought() {
        localUserProfileFactory.provideUpdateIsUnlockedAllLevelsUsecase(true).execute()
                .subscribe(
                        {
                            view.hideLoading()
                            view.onSuccessfullyUnlockedAllLevels()
                        },
                        {
                            view.hideLoading()
                            view.showGeneralError()
                        }
                )
    }

    /**
     * An invalid purchase and an invalid signature produce the same message, built from the
     * product id and order id.
     */
    override fun onPurchaseInvalidPurchase(purchase: ShopPurchase?) {
        view.hideLoading()
        view.showInvalidPurchase(purchase!!.productId + " " + purchase.orderId)
    }

    override fun onPurchaseInvalidSignature(purchase: ShopPurchase?) {
        view.hideLoading()
        view.showInvalidPurchase(purchase!!.productId + " " + purchase.orderId)
    }

    /**
     * Returns early when RClickUtils.allowClick(250L) is false, so feedback and navigation happen
     * only for allowed clicks. It then opens the rewarded screen with true.
     */
    override fun onAdClicked() {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        navigator.toRewardedActivity(true)
    }

    /**
     * Each buy handler applies the same click guard and feedback, shows loading, then starts the
     * purchase flow for one fixed INAPP id. The outcome arrives through the ShopListener
     * callbacks, so the success handler here is empty, and only a failure to start reaches
     * view.handleError.
     */
    override fun onBuy50BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.showLoading()
        shopRepository.purchaseItem(shopActivityView, "net.selvovex.smarter.50.lightbulbs", ShopProductType.INAPP).subscribe({}, { view.handleError(it) })
    }

    override fun onBuy100BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.showLoading()
        shopRepository.purchaseItem(shopActivityView, "net.selvovex.smarter.100.lightbulbs", ShopProductType.INAPP).subscribe({}, { view.handleError(it) })
    }

    override fun onBuy500BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.showLoading()
        shopRepository.purchaseItem(shopActivityView, "net.selvovex.smarter.500.lightbulbs", ShopProductType.INAPP).subscribe({}, { view.handleError(it) })
    }

    override fun onBuy1000BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.showLoading()
        shopRepository.purchaseItem(shopActivityView, "net.selvovex.smarter.1000.lightbulbs", ShopProductType.INAPP).subscribe({}, { view.handleError(it) })
    }

    override fun onRemoveAdsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.showLoading()
        shopRepository.purchaseItem(shopActivityView, "net.selvovex.smarter.remove.ads", ShopProductType.INAPP).subscribe({}, { view.handleError(it) })
    }

    override fun onUnlockAllLevelsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()

        view.showLoading()
        shopRepository.purchaseItem(shopActivityView, "net.selvovex.smarter.unlock.all.levels", ShopProductType.INAPP).subscribe({}, { view.handleError(it) })
    }

    /**
     * Null data returns false without contacting the repository. Otherwise the request code,
     * result code and data are passed on, and the repository's answer is returned.
     */
    override fun verifyPurchase(requestCode: Int, resultCode: Int, data: Any?): Boolean {
        if (data == null) {
            return false
        }
        return shopRepository.verifyPurchase(requestCode, resultCode, data)
    }

    /**
     * Reuses onBackPressed so the close button gets the same guard, feedback and close behaviour.
     */
    override fun onCloseClicked() {
        onBackPressed()
    }

    /**
     * Clearing the listener stops billing callbacks from reaching this presenter and its view
     * after destruction.
     */
    override fun onDestroy() {
        shopRepository.setListener(null)
    }

    /**
     * Shows loading and hands the purchase list to consumeAllPurchases, which hides loading when
     * it finishes. A failed fetch only hides loading.
     */
    fun fetchPurchases() {
        view.showLoading()
        shopRepository.fetchPurchases(ShopProductType.INAPP)
                .observeOn(executionContext.executionScheduler)
                .subscribeOn(executionContext.postExecutionScheduler)
                .subscribe(
                        {
                            consumeAllPurchases(it)
                        },
                        {
                            view.hideLoading()
                        }
                )
    }

    /**
     * The loop runs inside Completable.fromCallable on the execution scheduler, so the blocking
     * consume calls stay off the post-execution scheduler. An empty list does nothing, but loading
     * is still hidden on completion.
     */
    private fun consumeAllPurchases(list: List<ShopPurchase>) {
        Completable.fromCallable {
            if (list.isNotEmpty()) {
                //consume all except remove ads and unlock all levels
                for (purchase in list) {
                    // Owned non-consumables are restored by setting their profile flag again and
                    // are skipped from consumption.
                    if (purchase.productId == "net.selvovex.smarter.remove.ads") {
                        localUserProfileFactory.provideUpdateIsRemoveAdsUsecase(true).execute()
                                .subscribe({}, {})
                        continue
                    }

                    if (purchase.productId == "net.selvovex.smarter.unlock.all.levels") {
                        localUserProfileFactory.provideUpdateIsUnlockedAllLevelsUsecase(true).execute()
                                .subscribe({}, {})
                        continue
                    }

                    // Blocks until each consume finishes, so purchases are processed one at a time
                    // in list order. A false result skips crediting that item silently, and a
                    // thrown error ends the loop and goes to the error handler, which hides
                    // loading.
                    val result = shopRepository.consumePurchase(purchase).blockingGet()
                    if (result) {
                        when (purchase.productId) {
                            "net.selvovex.smarter.50.lightbulbs" -> on50BulbsBought()
                            "net.selvovex.smarter.100.lightbulbs" -> on100BulbsBought()
                            "net.selvovex.smarter.500.lightbulbs" -> on500BulbsBought()
                            "net.selvovex.smarter.1000.lightbulbs" -> on1000BulbsBought()

                            else -> view.showNotRecognizeWhatBought(purchase.productId + " " + purchase.orderId)
                        }
                    }
                }
            }


        }.subscribeOn(executionContext.executionScheduler)
                .observeOn(executionContext.postExecutionScheduler)
                .subscribe(
                        { view.hideLoading() },
                        { view.hideLoading() }
                )
    }

    /**
     * Closes the view with click feedback only when RClickUtils.allowBack() is true, and returns
     * true whether or not the view was closed.
     */
    override fun onBackPressed(): Boolean {
        if (RClickUtils.allowBack()) {
            vibrateClickIfNeeded()
            playClickIfNeeded()

            view.close()
        }

        return true
    }

}
