/*
 * Declares the level 14 view calls for showing strings, switching titles, toggling dragging and
 * animating hint cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel14View : BaseLevelView {
    fun setValues(colors: List<String>)
    fun setDragAskTitle()
    fun setMemorizeAskTitle()
    fun setDragEnabled(dragEnabled: Boolean)
    fun animateWrongCards(colors: List<String>)
}
