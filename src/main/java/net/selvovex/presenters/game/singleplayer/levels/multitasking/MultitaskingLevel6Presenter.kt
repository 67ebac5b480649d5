/*
 * Receives the texts the player taps and the end of a correct-answer animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel6Presenter : BaseLevelPresenter {

    fun onTextClicked(text: String)
    fun onAnimationEnded()
}
