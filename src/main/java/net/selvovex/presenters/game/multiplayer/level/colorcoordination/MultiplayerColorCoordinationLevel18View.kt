/*
 * View contract for this level's grid screen: the base grid view plus a switch for the ask title.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel18View : MultiplayerBaseGridLayoutLevelView {
    fun setAskTitle(askTitle: Boolean)
}
