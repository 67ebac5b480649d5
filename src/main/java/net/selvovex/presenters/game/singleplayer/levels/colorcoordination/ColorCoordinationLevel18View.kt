/*
 * View contract for level 18, adding a title-flag setter to the grid level view.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel18View: BaseGridLayoutLevelView {
    fun setAskTitle(askTitle: Boolean)
}
