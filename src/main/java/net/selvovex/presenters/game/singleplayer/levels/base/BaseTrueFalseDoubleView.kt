/*
 * View contract for TrueFalseDouble levels: show an item, point the hint at yes or no, and animate
 * a wrong press.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.logic.TrueFalseDoubleItem
import net.selvovex.presenters.game.base.BaseLevelView

interface BaseTrueFalseDoubleView : BaseLevelView {

    fun loadQuestion(item: TrueFalseDoubleItem)

    fun setHintToYes()

    fun setHintToNo()

    fun animateYesFailed()

    fun animateNoFailed()

}
