/*
 * View contract for level 28: sets the two phase titles, shows value lists, hides part of them for
 * a hint, and animates a wrong and a right pick.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel28View : BaseLevelView {

    fun setMemorizeAskTitle()
    fun setValues(values: List<Int>)
    fun setTapMissedTextAskTitle()
    fun hideHalfOfValues(textsWithoutCorrect: List<Int>)
    fun animateFailed(index: Int)
    fun animateCorrect(index: Int)

}
