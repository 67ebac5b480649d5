/*
 * Screen calls for a level with an image and three switches: each switch has its own correct and
 * failed animation and can be hidden on its own, and options can be disabled and enabled around
 * them.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerAttentionToDetailsLevel20PresenterImpl asks of it.
 */
interface MultiplayerAttentionToDetailsLevel20View : MultiplayerBaseLevelView
{
    fun setImage(imageResId: Int)
    fun animateCorrectSwitch1()
    fun animateCorrectSwitch2()
    fun animateCorrectSwitch3()
    fun animateFailedSwitch1()
    fun animateFailedSwitch2()
    fun animateFailedSwitch3()
    fun hideSwitch1()
    fun hideSwitch2()
    fun hideSwitch3()
    fun disableOptions()
    fun enableOptions()
}
