/*
 * Callbacks from the car-parking view: a tap with car and garage position and size, and the end of
 * the park animation with its outcome.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel22Presenter : BaseLevelPresenter {

    fun onCarClicked(carPos: Int, garagePos: Int, carSize: Int, garageSize: Int)

    fun onCarAnimationEnded(success: Boolean)
}
