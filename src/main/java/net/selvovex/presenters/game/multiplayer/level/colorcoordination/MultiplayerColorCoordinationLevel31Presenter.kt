/*
 * Extends the base grid-level presenter contract with one query, shouldAnimateOut, which reports
 * whether an item may be animated out.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelPresenter

interface MultiplayerColorCoordinationLevel31Presenter : MultiplayerBaseGridLayoutLevelPresenter {

	fun shouldAnimateOut(itemId: Int): Boolean
}
