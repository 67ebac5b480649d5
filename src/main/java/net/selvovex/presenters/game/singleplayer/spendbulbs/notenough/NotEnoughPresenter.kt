/*
 * Events from the not-enough-bulbs screen; onInit carries the level and power-up settings that the
 * implementation keeps for later.
 */
package net.selvovex.presenters.game.singleplayer.spendbulbs.notenough

import net.selvovex.presenters.Presenter

interface NotEnoughPresenter : Presenter {
    fun onInit(levelId: Int, canUseSaveMe: Boolean, powerUpType: Int, isHintEnabled: Boolean, isStopTimerEnabled: Boolean, isPassRoundEnabled: Boolean, isPassLevelEnabled: Boolean)
    fun onWatchAddClicked()
    fun onCloseClicked()
    fun onShopClicked()
}
