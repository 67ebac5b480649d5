/*
 * View contract for the three-switch level: shows an image, animates or hides each switch, enables
 * or disables all options, and reports the total round count.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.BaseLevelView

interface AttentionToDetailsLevel20View : BaseLevelView {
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
    fun getTotalRounds(): Int

}
