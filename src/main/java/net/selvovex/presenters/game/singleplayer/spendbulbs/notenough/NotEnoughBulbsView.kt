/*
 * Operations for the not-enough-bulbs screen: show owned and needed bulbs, switch to the power-up
 * screen, return, close, and hide the ad option.
 */
package net.selvovex.presenters.game.singleplayer.spendbulbs.notenough

import net.selvovex.presenters.View

interface NotEnoughBulbsView : View {
    fun setCurrentLightBulbs(lightBulbsAvailable: Long)
    fun setSpendingLightBulb(lightBulbsSpend: Long)
    fun setUsePowerUp(levelId: Int, canUseSaveMe: Boolean, isHintEnabled: Boolean, isStopTimerEnabled: Boolean, isPassRoundEnabled: Boolean, isPassLevelEnabled: Boolean)
    fun setLevelFragment()
    fun close()
    fun hideWatchAd()
}
