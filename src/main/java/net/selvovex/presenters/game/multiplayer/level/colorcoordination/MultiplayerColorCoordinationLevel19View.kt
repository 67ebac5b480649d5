/*
 * View contract for this level's grid: the base grid view plus animating out a cleared color and
 * switching the ask title.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel19View : MultiplayerBaseGridLayoutLevelView {
    fun animateOutColorByColor(color: Int)
    fun setAskTitle(askTitle: Boolean)
}
