/*
 * Declares the hint calls a logic doors screen must support, and the round from which hints stop.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseView

interface BaseLogicDoorsView {
    fun setTopBottomHint(top : Int, bottom : Int)
    fun removeTexts()
    fun getInvisibleRound(): Int
}
