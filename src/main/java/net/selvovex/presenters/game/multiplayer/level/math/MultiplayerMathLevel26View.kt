/*
 * View operations the swipe presenter relies on: supplying cards, toggling swipes, reporting an
 * empty stack, animating a wrong swipe or replay, and direction-dependent failure text.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMathLevel26View : MultiplayerBaseLevelView {
    fun setSwipeEnabled(date: Boolean)

    fun setValues(list: List<TrueFalseItem>)

    fun isStackEmpty(): Boolean

    fun animateWrongSwipe(position: Int, trueFalseItem: TrueFalseItem)

    fun onHintConsumed()

    fun animateAgainLeftToRight()

    fun getFailedText(lastSwipeIsRight: Boolean): String
}
