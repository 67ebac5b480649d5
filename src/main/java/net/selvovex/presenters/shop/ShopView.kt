/*
 * Operations the shop presenter calls on its screen: filling a price slot per product, switching
 * the loading, banner and message states, confirming each kind of purchase, and closing.
 */
package net.selvovex.presenters.shop

import net.selvovex.presenters.View

interface ShopView: View {

    fun set50BulbsPrice(price: String)
    fun set100BulbsPrice(price: String)
    fun set500BulbsPrice(price: String)
    fun set1000BulbsPrice(price: String)
    fun hide10BulbsPrice()

    /**
     * The presenter passes null for an item that is already owned.
     */
    fun setRemoveAdsPrice(price: String?)
    fun setUnlockAllLevelsPrice(price: String?)

    fun showLoading()
    fun hideLoading()
    fun showGeneralError()
    fun showPurchaseAlreadyOwned()
    fun showPaymentInPending()

    fun onSuccessfullyBought50Bulbs()
    fun onSuccessfullyBought100Bulbs()
    fun onSuccessfullyBought500Bulbs()
    fun onSuccessfullyBought1000Bulbs()
    fun onSuccessfullyRemovedAds()
    fun onSuccessfullyUnlockedAllLevels()
    fun hideBanner()
    fun showBanner()
    fun close()
}
