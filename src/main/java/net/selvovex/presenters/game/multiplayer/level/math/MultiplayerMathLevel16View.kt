/*
 * Adds the prompt, the last-number display and the per-number removal animation that the level 16
 * presenter drives.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMathLevel16View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle(isIncreasingOrder : Boolean, textSmall : Int, textBig : Int)
    fun showLastNumber(number : Int)
    fun animateOutByNumber(number : Int)
}
