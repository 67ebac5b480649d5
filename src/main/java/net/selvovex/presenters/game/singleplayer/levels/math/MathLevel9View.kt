/*
 * Extends the grid level view with a last-number display, an ordering title and animating a cell
 * out by number.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MathLevel9View : BaseGridLayoutLevelView {

    fun showLastNumber(value: Int)
    fun setAskTitle(isUp: Boolean, firstNumber: Int, lastNumber: Int)
    fun animateOutByNumber(number: Int)

}
