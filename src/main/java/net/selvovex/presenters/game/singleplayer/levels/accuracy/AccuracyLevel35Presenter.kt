/*
 * Presenter contract for level 35. It reports the progress bar starting, overfilling and stopping
 * with a total duration, and offers an overfill check.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel35Presenter : BaseLevelPresenter {
    fun onProgressBarStartFilling()
    fun onProgressBarOverFilled()
    fun checkIsOverFilled(): Boolean
    fun onProgressBarStopped(totalDuration: Int)
}
