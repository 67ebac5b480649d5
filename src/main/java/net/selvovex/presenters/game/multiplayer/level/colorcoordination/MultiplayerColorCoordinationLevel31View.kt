/*
 * Adds to the grid-level view an item animation by id and one ask title for each round from 1 to
 * 5.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerColorCoordinationLevel31View : MultiplayerBaseGridLayoutLevelView {

	fun animateOutColorById(itemId: Int)

	fun setAskTitle1()

	fun setAskTitle2()

	fun setAskTitle3()

	fun setAskTitle4()

	fun setAskTitle5()
}
