/*
 * Declares view calls for the memorize-and-drag color level: phase titles, color display, a drag
 * toggle and a hint animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.base.BaseLevelView

interface ColorCoordinationLevel20View : BaseLevelView {

    fun setMemorizeAskTitle()

    fun setColors(colors: List<Int>)

    fun setDragAskTitle()

    fun setDragEnabled(enabled: Boolean)

    fun animateWrongCards(list: List<Int>)

}
