/*
 * Presenter contract for a ball level. Taps report a factor and position, and the view reports
 * when its last ball animation succeeds.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel21Presenter : BaseLevelPresenter {
    fun onBallClicked(factor: Float, pos: Int)
    fun lastBallAnimatedSuccess()
}
