/*
 * Declares purchase callbacks for ads removal, level unlocking and bulbs. It also covers errors,
 * cancellation, already-owned and pending purchases, and product updates.
 */
package net.selvovex.business.application.repository.shop

interface BillingListener {
    fun onPurchasedRemoveAds()
    fun onUnPurchasedRemoveAds()
    fun onPurchasedUnlockAllLevels()
    fun onUnPurchasedUnlockAllLevels()
    fun onPurchasedBulbs(caseToSet: Int)
    fun onUnknownError()
    fun onNetworkError()
    fun onPurchaseAlreadyOwned()
    fun onPurchaseCancel()
    fun onPendingPurchase(message: String)
    fun onProductsUpdated()
}
