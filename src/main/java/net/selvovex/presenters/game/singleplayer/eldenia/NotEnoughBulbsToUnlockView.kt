/*
 * Callbacks for the not-enough-bulbs screen: show the balance and the cost, close, and hide the ad
 * option.
 */
package net.selvovex.presenters.game.singleplayer.eldenia

import net.selvovex.presenters.View

interface NotEnoughBulbsToUnlockView : View {
    fun setCurrentLightBulbs(lightBulbs: Long)
    fun setSpendingLightBulb(lightBulbs: Int)
    fun close()
    fun hideWatchAd()
}
