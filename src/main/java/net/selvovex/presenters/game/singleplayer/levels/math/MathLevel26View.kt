/*
 * View contract for MathLevel26: holds the card stack, toggles swiping, plays wrong-swipe and
 * replay animations, reports an empty stack, builds failure text from the last direction and
 * reacts to hints.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.base.BaseLevelView

interface MathLevel26View : BaseLevelView {

    fun setSwipeEnabled(enabled: Boolean)

    fun animateAgainLeftToRight()

    fun animateWrongSwipe(position: Int, item: TrueFalseItem)

    fun setValues(values: List<TrueFalseItem>)

    fun isStackEmpty() : Boolean

    fun getFailedText(lastSwipeIsRight: Boolean): String

    fun onHintConsumed()

}
