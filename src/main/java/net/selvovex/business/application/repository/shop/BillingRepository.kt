/*
 * Declares store access: querying purchases, streaming products, launching a purchase flow,
 * setting a nullable listener and reading ownership flags.
 */
package net.selvovex.business.application.repository.shop

import io.reactivex.Observable

import net.selvovex.entities.levels.shop.ShopProduct

interface BillingRepository {

    fun queryPurchasesAsync()

    fun getSkus(): Observable<List<ShopProduct>>
    fun launchBillingFlow(activity: Any?, sku: String)
    fun setShopListener(shopListener: BillingListener?)
    fun isAdsRemoved(): Boolean
    fun isUnlockedAllLevels(): Boolean
}
