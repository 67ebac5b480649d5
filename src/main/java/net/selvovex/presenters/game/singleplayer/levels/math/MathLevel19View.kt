/*
 * Display calls the level-19 presenter makes: the round title, animating out an answered sum, and
 * the last correct sum.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MathLevel19View : BaseGridLayoutLevelView {

    fun setAskTitle(subtract: Boolean, first: Int, second: Int)

    fun animateOutByNumber(number: Int)

    fun showLastNumber(maxNumber: Int)

}
