/*
 * The view contract for the reorder level: it sets titles, turns dragging on or off, shows the
 * values, and animates the hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel4View : BaseLevelView {
    fun setMemorizeAskTitle()
    fun setDragAskTitle()
    fun setDragEnabled(isDragEnabled: Boolean)
    fun setValues(values: List<String>)

    fun animateWrongCards(initialColorsList: List<String>)
}
