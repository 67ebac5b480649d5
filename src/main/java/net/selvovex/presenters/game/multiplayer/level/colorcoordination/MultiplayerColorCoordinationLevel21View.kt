/*
 * Extends the grid-level view with animateOut, which the presenter calls for each correctly tapped
 * item id.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel21View : MultiplayerBaseGridLayoutLevelView {

	fun animateOut(itemId: Int)
}
