/*
 * Actions for the not-enough-bulbs screen: initialization, closing, opening the shop and watching
 * an ad.
 */
package net.selvovex.presenters.game.singleplayer.eldenia

import net.selvovex.presenters.Presenter

interface NotEnoughBulbsToUnlockPresenter : Presenter {
    fun onCloseClicked()
    fun onShoppingClicked()
    fun onInit(levelId: Int, lightBulbsToSpend: Int)
    fun onWatchAddClicked()
}
