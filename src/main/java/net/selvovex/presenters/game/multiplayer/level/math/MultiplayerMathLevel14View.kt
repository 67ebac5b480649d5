/*
 * View contract for the ordered-tap grid level: removing a tapped number, the round's prompt, and
 * showing the last correct number.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMathLevel14View : MultiplayerBaseGridLayoutLevelView {

    fun animateOutByNumber(number: Int)

    fun setAskTitle(isOdd: Boolean, smallest: Int, largest: Int)

    fun showLastNumber(number: Int)
}
