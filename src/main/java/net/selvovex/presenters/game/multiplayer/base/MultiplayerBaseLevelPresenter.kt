/*
 * Contract for multiplayer level presenters: the base level presenter plus countdown and timer
 * callbacks, a way to load both players' details, and a hook for when the opponent finishes.
 */
package net.selvovex.presenters.game.multiplayer.base

import net.selvovex.business.application.repository.levels.RCountdownListener
import net.selvovex.entities.levels.multiplayer.MultiplayerPlayersDetails
import net.selvovex.presenters.game.base.BaseLevelPresenter
import callbacks.TimerListener

interface MultiplayerBaseLevelPresenter : BaseLevelPresenter, RCountdownListener, TimerListener {
    fun loadMultiplayerPlayersEntity(multiplayerPlayersDetails: MultiplayerPlayersDetails)
    fun onOpponentFinished()
}
