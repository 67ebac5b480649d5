/*
 * Presenter contract for the three-switch level: the base level presenter plus one click handler
 * per switch.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AttentionToDetailsLevel20Presenter : BaseLevelPresenter {

    fun onSwitch1Clicked()
    fun onSwitch2Clicked()
    fun onSwitch3Clicked()
}
