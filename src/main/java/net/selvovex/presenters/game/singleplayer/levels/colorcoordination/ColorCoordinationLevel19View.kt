/*
 * View contract for level 19: the grid level view plus an out-animation for one item and a
 * title-flag setter.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel19View: BaseGridLayoutLevelView {
    fun animateOutColorByColor(color: Int)
    fun setAskTitle(askTitle: Boolean)
}
