/*
 * Callbacks from the fill-bar view as the player starts, stops or overfills the bar.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel23Presenter : MultiplayerBaseLevelPresenter {
    fun onProgressBarStartFilling()
    fun onProgressBarStopped(progress : Int)
    fun onProgressBarOverFilled()
    fun checkIsOverFilled(): Boolean
}
