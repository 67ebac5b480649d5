/*
 * Actions the shop screen forwards to its presenter. Buy taps carry the ShopActivityView that the
 * billing flow needs, while onInit and onDestroy start and stop the billing callbacks.
 */
package net.selvovex.presenters.shop

import net.selvovex.presenters.Presenter

interface ShopPresenter: Presenter {

    fun onBuy50BulbsClicked(shopActivityView: ShopActivityView)

    fun onBuy100BulbsClicked(shopActivityView: ShopActivityView)

    fun onBuy500BulbsClicked(shopActivityView: ShopActivityView)

    fun onBuy1000BulbsClicked(shopActivityView: ShopActivityView)

    fun onRemoveAdsClicked(shopActivityView: ShopActivityView)

    fun onUnlockAllLevelsClicked(shopActivityView: ShopActivityView)

    fun onAdClicked()

    fun onCloseClicked()

    fun onInit()

    fun onDestroy()
}
