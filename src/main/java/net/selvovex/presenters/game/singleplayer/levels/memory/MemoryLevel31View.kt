/*
 * Display operations the level 31 presenter calls: phase titles, toggling drag, showing values and
 * marking misplaced cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel31View: BaseLevelView {

    fun setMemorizeAskTitle()

    fun setDragAskTitle()

    fun setDragEnabled(enabled: Boolean)

    fun setValues(colorsList: List<Int>)

    fun animateWrongCards(initialColorsList: List<Int>)

}
