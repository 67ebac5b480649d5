/*
 * Adds two balloon events to the base presenter: popped, and percentage reached.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel18Presenter : BaseLevelPresenter {
    fun onBalloonPopped()
    fun onBalloonPercentage(percentage: Float)
}
