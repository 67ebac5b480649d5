/*
 * View contract for level 25, adding animateOut to remove a matched cell at a position.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel25View : MultiplayerBaseGridLayoutLevelView {

    fun animateOut(position: Int)
}
