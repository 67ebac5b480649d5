/*
 * Callbacks from a fill-and-stop progress bar: start, stop at a value and overfill. It also offers
 * a query for whether the round ended by overfilling.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel23Presenter : BaseLevelPresenter {

    fun onProgressBarStopped(progress: Int)
    fun onProgressBarStartFilling()
    fun onProgressBarOverFilled()

    fun checkIsOverFilled(): Boolean
}
