/*
 * Presenter contract for level 22, adding a single tap handler that receives the tapped position.
 */
package net.selvovex.presenters.game.multiplayer.level.colorcoordination

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerColorCoordinationLevel22Presenter : MultiplayerBaseLevelPresenter {

    fun onItemClicked(position: Int)
}
