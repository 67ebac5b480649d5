/*
 * View calls the math presenter makes: the ordering prompt with first and last targets, the last
 * correct number, and removal of a solved tile.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMathLevel9View : MultiplayerBaseGridLayoutLevelView {
    fun setAskTitle(flag: Boolean, first: Int, last: Int)
    fun showLastNumber(lastNumber: Int)
    fun animateOutByNumber(number: Int)
}
