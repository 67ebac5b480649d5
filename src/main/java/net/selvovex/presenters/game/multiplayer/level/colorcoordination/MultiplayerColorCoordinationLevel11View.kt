/*
 * View contract for level 11, which adds setAskTitle; the presenter passes true to it on odd
 * rounds.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel11View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle(reverse: Boolean)

}
