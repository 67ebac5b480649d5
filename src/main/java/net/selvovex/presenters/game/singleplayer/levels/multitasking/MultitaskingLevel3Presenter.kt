/*
 * Declares the level 3 callbacks: an animation ending at a row and column either on a direction or
 * on a garage, a play tap, initialization, and a check on whether arrows may be changed.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel3Presenter : BaseLevelPresenter {
    fun onAnimationEndedOnDirection(row: Int, column: Int, direction: Int, durationMillis: Long, imageId: Int)
    fun onAnimationEndedOnGarage(row: Int, column: Int, direction: Int, imageId: Int)
    fun playClicked()
    fun onInit()
    fun canChangeArrows(): Boolean
}
