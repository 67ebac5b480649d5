/*
 * Declares the parking level's inputs: a tap carrying car and garage geometry, and the park
 * animation's result.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel30Presenter : BaseLevelPresenter{
    fun onCarClicked(carX: Int, garageX: Int, carWidth: Int, garageWidth: Int)
    fun onCarAnimationEnded(success: Boolean)
}
