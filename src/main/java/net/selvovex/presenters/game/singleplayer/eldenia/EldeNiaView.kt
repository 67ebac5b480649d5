/*
 * Callbacks the unlock presenter uses to show the cost, balance and title, to close, or to switch
 * to the not-enough-bulbs screen.
 */
package net.selvovex.presenters.game.singleplayer.eldenia

import net.selvovex.presenters.View

interface EldeNiaView : View {
    fun setCurrentLightBulbs(lightBulbs: Long)
    fun setSpendingLightBulb(lightBulbs: Int)
    fun close()
    fun setTitle(title: String)
    fun setNotEnoughBulbsFragment(levelId: Int)
}
