/*
 * Display calls the level-16 presenter makes: the round title, animating out an answered number,
 * and the last correct value.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MathLevel16View : BaseGridLayoutLevelView {

    fun setAskTitle(subtract: Boolean, first: Int, second: Int)

    fun animateOutByNumber(number: Int)

    fun showLastNumber(maxNumber: Int)

}
