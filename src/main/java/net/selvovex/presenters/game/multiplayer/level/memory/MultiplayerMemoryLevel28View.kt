/*
 * View contract that the level 28 presenter drives: phase titles, the value list, hint hiding, and
 * result animations on single values.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMemoryLevel28View : MultiplayerBaseLevelView {

    fun setMemorizeAskTitle()
    fun setTapMissedTextAskTitle()
    fun setValues(values: List<Int>)
    fun hideHalfOfValues(wronHints: List<Int>)
    fun animateCorrect(correctHint: Int)
    fun animateFailed(correctHint: Int)
}
