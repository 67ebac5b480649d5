/*
 * Extends the base level presenter with a ball-click callback and a callback for when the last
 * ball's animation succeeds.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel29Presenter : BaseLevelPresenter {
    fun onBallClicked(value: Float, index: Int)
    fun lastBallAnimatedSuccess()
}
