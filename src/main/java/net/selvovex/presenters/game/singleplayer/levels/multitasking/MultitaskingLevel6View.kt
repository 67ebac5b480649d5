/*
 * Shows a round's texts with the current pair's number and plays the animations for failed,
 * correct and chosen texts.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel6View : BaseLevelView {

    fun setValues(list: List<String>, valueIndex: Int)

    fun animateFailed(text: String)

    fun animateSuccess(text: String)

    fun animateToText(text: String)
}
