/*
 * View contract for TrueFalse levels: show an item, point the hint at yes or no, and animate a
 * wrong press on either button.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.base.BaseLevelView

interface BaseTrueFalseView : BaseLevelView {

    fun loadQuestion(item: TrueFalseItem)

    fun setHintToYes()

    fun setHintToNo()

    fun animateYesFailed()

    fun animateNoFailed()

}
