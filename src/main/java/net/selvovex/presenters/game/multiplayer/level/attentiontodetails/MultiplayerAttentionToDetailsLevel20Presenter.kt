/*
 * Presenter contract for the three-switch level, giving one click entry point for each switch.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAttentionToDetailsLevel20Presenter : MultiplayerBaseLevelPresenter {
    fun onSwitch1Clicked()

    fun onSwitch2Clicked()

    fun onSwitch3Clicked()
}
