/*
 * Drives the shop screen. On init it registers itself as the billing listener, asks for past
 * purchases, sets the banner from the stored remove-ads flag and loads product prices into the
 * view. Every buy tap takes the same path: click throttling, vibration and sound, a loading
 * indicator, then a billing flow launched with a product id. The repository answers through the
 * BillingListener callbacks, most of which show the outcome and hide the loading indicator.
 * onDestroy unsets the listener that onInit set.
 */
package net.selvovex.presenters.shop

import java.util.concurrent.TimeUnit

import net.selvovex.business.application.execution.ExecutionContext
import net.selvovex.business.application.repository.click.RClickUtils
import net.selvovex.business.application.repository.media.MediaRepository
import net.selvovex.business.application.repository.shop.BillingListener
import net.selvovex.business.application.repository.shop.BillingRepository
import net.selvovex.business.application.usecases.persistance.leaderboard.LeaderboardFactory
import net.selvovex.business.application.usecases.persistance.localuserprofile.LocalUserProfileFactory
import net.selvovex.presenters.AbstractPresenter
import net.selvovex.presenters.navigator.Navigator

/**
 * Constructor parameters without val go to AbstractPresenter, which supplies view, disposables,
 * localUserProfileFactory and the click feedback helpers used below.
 */
class ShopPresenterImpl (
    localUserProfileFactory: LocalUserProfileFactory,
    private val navigator: Navigator,
    private val leaderboardFactory: LeaderboardFactory,
    private val billingRepository: BillingRepository,
    private val executionContext: ExecutionContext,
    mediaRepository: MediaRepository
) : AbstractPresenter<ShopView>(mediaRepository, localUserProfileFactory), ShopPresenter, BillingListener {



    /**
     * The loading indicator shown here is hidden by onBillingReady's subscriber. The listener is
     * set before the purchase query so that the query's callbacks reach this presenter.
     */
    override fun onInit() {
        view.showLoading()
        billingRepository.setShopListener(this)
        billingRepository.queryPurchasesAsync()
        refreshBanner()
        // Prices are loaded here directly as well as on each onProductsUpdated call, so every call
        // adds one more subscription to disposables.
        onBillingReady()
    }

    /**
     * Reads the stored remove-ads flag: true hides the banner and false shows it. Errors go to
     * view.handleError.
     */
    private fun refreshBanner() {
        localUserProfileFactory
            .provideGetIsRemovedAdsEnabledUsecase()
            .execute()
            .subscribe({ isRemovedAds ->
                if (isRemovedAds) view.hideBanner() else view.showBanner()
            }, { error: Throwable ->
                view.handleError(error)
            })
    }

    override fun onProductsUpdated() {
        onBillingReady()
    }

    /**
     * Fetches product details on the execution scheduler, holds each result for one second, then
     * fills the price slots on the post-execution scheduler.
     */
    fun onBillingReady() {
        disposables.add(
            billingRepository.getSkus()
            .delay(1, TimeUnit.SECONDS)
            .subscribeOn(executionContext.getExecutionScheduler())
            .observeOn(executionContext.getPostExecutionScheduler())
            .subscribe(
                {productsList ->
                    var isFree = false
                    // isFree turns true if any product has zero micros or the exact price text
                    // $0.00. For example, a list where only the 100-bulb item reads $0.00 still
                    // sets it.
                    productsList.forEach {
                         if (it.priceAmountMicros == 0L || it.price == "$0.00") isFree = true

                        // Product ids not listed here are ignored.
                        when (it.product_id) {
                            "net.selvovex.smarter.50.lightbulbs" -> view.set50BulbsPrice(it.price)
                            "net.selvovex.smarter.100.lightbulbs" -> view.set100BulbsPrice(it.price)
                            "net.selvovex.smarter.500.lightbulbs" -> view.set500BulbsPrice(it.price)
                            "net.selvovex.smarter.1000.lightbulbs" -> view.set1000BulbsPrice(it.price)

                            "net.selvovex.smarter.remove.ads" -> {
                                // For an owned item the view gets null in place of the store
                                // price.
                                if (billingRepository.isAdsRemoved())  view.setRemoveAdsPrice(null)
                                else view.setRemoveAdsPrice(it.price)
                            }

                            "net.selvovex.smarter.unlock.all.levels" -> {
                                if (billingRepository.isUnlockedAllLevels()) view.setUnlockAllLevelsPrice(null)
                                else view.setUnlockAllLevelsPrice(it.price)
                            }
                        }
                    }

                    // Only a true cached value hides the slot. False or null leaves it shown
                    // unless isFree is set.
                    if (isFree || localUserProfileFactory.isCacheRemoveAds() == true) {
                        view.hide10BulbsPrice()
                    }
                    view.hideLoading()
                },
                {error: Throwable ->
                    view.hideLoading()
                }
            )
        )
    }

    /**
     * Ads come back when the repository reports remove-ads as not purchased.
     */
    override fun onUnPurchasedRemoveAds() {
        view.showBanner()
    }

    override fun onUnknownError() {
        view.showGeneralError()
        view.hideLoading()
    }

    override fun onUnPurchasedUnlockAllLevels() {
    }

    /**
     * A count other than 50, 100, 500 or 1000 shows no success message, but the leaderboard is
     * still published and loading is still cleared.
     */
    override fun onPurchasedBulbs(bulbs: Int) {
        when(bulbs) {
            50 -> view.onSuccessfullyBought50Bulbs()
            100 -> view.onSuccessfullyBought100Bulbs()
            500 -> view.onSuccessfullyBought500Bulbs()
            1000 -> view.onSuccessfullyBought1000Bulbs()
        }
        //Publish the updated leaderboard
        leaderboardFactory.providePublishLeaderboard()
            .execute()
            .subscribe({},{})
        view.hideLoading()
    }

    override fun onPurchasedRemoveAds() {
        view.onSuccessfullyRemovedAds()
        view.hideLoading()
        // The banner is set by rereading the stored flag rather than by hiding it directly.
        refreshBanner()
    }

    override fun onPurchasedUnlockAllLevels() {
        view.onSuccessfullyUnlockedAllLevels()
        view.hideLoading()
        // refreshBanner rereads the stored remove-ads flag, so after this purchase the banner
        // follows that flag.
        refreshBanner()
    }

    override fun onPurchaseCancel() {
        view.hideLoading()
    }

    override fun onPurchaseAlreadyOwned() {
        view.showPurchaseAlreadyOwned()
        view.hideLoading()
    }

    /**
     * Unlike onUnknownError, this leaves the loading indicator visible.
     */
    override fun onNetworkError() {
        view.showGeneralError()
    }

    /**
     * The loading indicator stays on while payment is pending.
     */
    override fun onPendingPurchase(sku: String) {
        view.showPaymentInPending()
    }


    override fun onAdClicked(){
        // A tap that RClickUtils.allowClick rejects gets no feedback and does nothing.
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        navigator.toRewardedActivity(true)
    }

    /**
     * All four bulb buttons run this sequence and differ only in the product id. The loading shown
     * here is cleared by a later BillingListener callback.
     */
    override fun onBuy50BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.showLoading()
        billingRepository.launchBillingFlow(shopActivityView, "net.selvovex.smarter.50.lightbulbs")
    }

    override fun onBuy100BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.showLoading()
        billingRepository.launchBillingFlow(shopActivityView, "net.selvovex.smarter.100.lightbulbs")
    }

    override fun onBuy500BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.showLoading()
        billingRepository.launchBillingFlow(shopActivityView, "net.selvovex.smarter.500.lightbulbs")
    }

    override fun onBuy1000BulbsClicked(shopActivityView: ShopActivityView) {
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.showLoading()
        billingRepository.launchBillingFlow(shopActivityView, "net.selvovex.smarter.1000.lightbulbs")
    }

    override fun onRemoveAdsClicked(shopActivityView: ShopActivityView){
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        // Remove-ads is reported as already owned when unlock-all-levels is owned, and no billing
        // flow is launched.
        if (billingRepository.isUnlockedAllLevels()) onPurchaseAlreadyOwned()
        else {
            view.showLoading()
            billingRepository.launchBillingFlow(shopActivityView, "net.selvovex.smarter.remove.ads")
        }
    }


    override fun onUnlockAllLevelsClicked(shopActivityView: ShopActivityView){
        if (!RClickUtils.allowClick(250L)) return
        vibrateClickIfNeeded()
        playClickIfNeeded()
        view.showLoading()
        billingRepository.launchBillingFlow(shopActivityView, "net.selvovex.smarter.unlock.all.levels")
    }



    /**
     * Going through onBackPressed puts the close button under the same RClickUtils.allowBack
     * gating.
     */
    override fun onCloseClicked() {
        onBackPressed()
    }

    override fun onDestroy() {
        billingRepository.setShopListener(null)
    }

    /**
     * Returns true whether or not allowBack lets the view close.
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
