/*
 * Declares the two view callbacks of the four-row level: a tap on a row and the end of a row's
 * animation at a position.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel1Presenter : BaseLevelPresenter {
    fun onImageClicked(index: Int)
    fun onAnimationEnded(index: Int, position: Int)
}
