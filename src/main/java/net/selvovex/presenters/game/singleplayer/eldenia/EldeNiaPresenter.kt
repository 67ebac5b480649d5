/*
 * Declares the actions of the level-unlock dialog: initialization with the level's data,
 * unlocking, opening the shop and closing.
 */
package net.selvovex.presenters.game.singleplayer.eldenia

import net.selvovex.presenters.Presenter

interface EldeNiaPresenter : Presenter {
    fun onCloseClicked()
    fun onUnlockLevelClicked()
    fun onShoppingClicked()
    fun onInit(levelId: Int, lightBulbsToSpend: Int, levelTitle: String)
}
