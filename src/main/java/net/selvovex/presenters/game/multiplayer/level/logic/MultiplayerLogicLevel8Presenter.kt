/*
 * Presenter contract for logic level 8, taking the player's hour and minute entries when they
 * submit.
 */
package net.selvovex.presenters.game.multiplayer.level.logic

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerLogicLevel8Presenter : MultiplayerBaseLevelPresenter {

    fun onDoneClicked(hour: String, minute: String)
}
