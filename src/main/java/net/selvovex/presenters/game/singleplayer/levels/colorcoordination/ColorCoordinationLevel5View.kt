/*
 * View calls for Level 5: phase titles, drag toggle, color display, round count, marking wrong
 * cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.base.BaseLevelView

interface ColorCoordinationLevel5View : BaseLevelView {
    fun setMemorizeAskTitle()
    fun setDragAskTitle()
    fun getTotalRounds(): Int
    fun setDragEnabled(enabled: Boolean)
    fun setColors(colors: List<Int>)
    fun animateWrongCards(rightColors: List<Int>)

}
