/*
 * Screen calls for a tap-count level: the presenter sets the asked count, animates each tap, hints
 * with the count and taps so far, and gets failure text from both numbers.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerDexterityLevel14PresenterImpl asks of it.
 */
interface MultiplayerDexterityLevel14View : MultiplayerBaseLevelView
{
    fun animateValidateIn()
    fun setAsk(count: Int)
    fun animateValidateWrong()
    fun animateTap()
    fun getFailedText(count: Int, tapped: Int): String
    fun setHint(count: Int, tapped: Int)
}
