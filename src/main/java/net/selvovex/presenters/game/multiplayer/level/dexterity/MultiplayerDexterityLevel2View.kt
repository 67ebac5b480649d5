/*
 * Screen calls for a tap-count level: ask and hint take correctCount and tappedCount, taps and
 * validation are animated, and getFailedText builds the message from both counts.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerDexterityLevel2PresenterImpl asks of it.
 */
interface MultiplayerDexterityLevel2View : MultiplayerBaseLevelView
{
    fun setAsk(correctCount: Int)
    fun animateValidateIn()
    fun animateTap()
    fun setHint(correctCount: Int, tappedCount: Int)
    fun animateValidateWrong()
    fun getFailedText(correctCount: Int, tappedCount: Int): String
}
