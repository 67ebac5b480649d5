/*
 * View contract for the ordered-number grid: prompt title, last number, animating a cell out.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface DexterityLevel8View : BaseGridLayoutLevelView {

    fun setAskTitle(isEvenRound: Boolean, first: Int, end: Int)

    fun showLastNumber(lastNumber: Int)

    fun animateOutByNumber(number: Int)
}
