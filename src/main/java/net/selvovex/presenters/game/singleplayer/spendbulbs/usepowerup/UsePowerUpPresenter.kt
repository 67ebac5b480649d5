/*
 * Events from the use-power-up screen: onInit takes the level and which power-ups are offered,
 * then one handler per choice or decline.
 */
package net.selvovex.presenters.game.singleplayer.spendbulbs.usepowerup

import net.selvovex.presenters.Presenter

interface UsePowerUpPresenter : Presenter {
    fun onInit(levelId: Int, canUseSaveMe: Boolean, isHintEnabled: Boolean, isStopTimerEnabled: Boolean, isPassRoundEnabled: Boolean, isPassLevelEnabled: Boolean)
    fun onSaveMeClicked()
    fun onHintClicked()
    fun onStopTimerClicked()
    fun onPassRoundClicked()
    fun onPassLevelClicked()
    fun onDontUseClicked()
}
