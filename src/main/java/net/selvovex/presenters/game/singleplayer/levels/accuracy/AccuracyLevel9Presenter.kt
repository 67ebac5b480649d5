/*
 * Declares the presenter contract for the balloon accuracy level, adding two callbacks that the
 * view drives to the base level presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel9Presenter : BaseLevelPresenter {
    /**
     * Called when the balloon bursts; the implementation fails the round immediately and does not
     * record a percentage for it.
     */
    fun onBalloonPopped()
    /**
     * Reports the balloon's final size as a percentage; the implementation compares it against the
     * current round's threshold to decide success or failure.
     */
    fun onBalloonPercentage(percent: Float)
}
