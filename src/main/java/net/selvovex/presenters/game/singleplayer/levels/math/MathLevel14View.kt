/*
 * Grid view additions for MathLevel14: removing a solved cell, the ordering title, and the last
 * solved sum.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MathLevel14View : BaseGridLayoutLevelView {

    fun animateOutByNumber(number: Int)

    fun setAskTitle(isOddRound: Boolean, first: Int, last: Int)

    fun showLastNumber(number: Int)
}
