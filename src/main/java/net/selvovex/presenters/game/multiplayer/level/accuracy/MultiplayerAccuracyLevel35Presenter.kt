/*
 * Presenter contract for a fill-the-bar level, covering fill start, overfill, a stop at an integer
 * percentage and an overfill check.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel35Presenter : MultiplayerBaseLevelPresenter {

    fun onProgressBarStartFilling()

    fun onProgressBarOverFilled()

    fun onProgressBarStopped(percentage: Int)

    fun checkIsOverFilled(): Boolean

}
