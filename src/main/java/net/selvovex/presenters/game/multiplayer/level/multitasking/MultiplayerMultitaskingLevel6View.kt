/*
 * Lists what the level 6 presenter asks its view to do: show corner texts with a number, and
 * animate a correct, expected or wrong pick.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMultitaskingLevel6View : MultiplayerBaseLevelView {
    fun setValues(cornerTexts: List<String>, correctNumber: Int)
    fun animateToText(text: String)
    fun animateSuccess(correctText: String)
    fun animateFailed(wrongText: String)
}
