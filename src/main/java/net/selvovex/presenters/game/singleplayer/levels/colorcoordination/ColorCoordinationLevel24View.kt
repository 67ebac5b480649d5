/*
 * Display operations the drag-order presenter calls: setting values, toggling dragging, setting
 * the prompt, and animating cards against the correct order.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.base.BaseLevelView

interface ColorCoordinationLevel24View : BaseLevelView {
    fun setValues(initialList: List<Int>)
    fun setDragEnabled(isEnabled: Boolean)
    fun setAskTitle(isDrag: Boolean)
    fun animateWrongCards(correctOrder: List<Int>)
}
