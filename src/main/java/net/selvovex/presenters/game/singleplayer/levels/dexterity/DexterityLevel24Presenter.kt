/*
 * Level presenter that receives the time left when the timer is clicked.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel24Presenter : BaseLevelPresenter {
    fun onTimerClicked(timeLeft: Long)
}
