/*
 * Defines the view for yes/no rounds: loading a question, showing hints and animating a failed
 * button.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.entities.levels.logic.TrueFalseDoubleItem

interface MultiplayerBaseTrueFalseDoubleView : MultiplayerBaseLevelView {

    fun loadQuestion(rTrueFalseDoubleItem: TrueFalseDoubleItem)
    fun setHintToYes()
    fun setHintToNo()
    fun animateYesFailed()
    fun animateNoFailed()
}
