/*
 * Screen calls for a memorize-then-tap-missed-text level: the values to show, two ask titles,
 * correct and failed animations keyed by text, failure text built from the correct text, and
 * hideHalfOfValues fed the texts without the correct one.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerMemoryLevel10PresenterImpl asks of it.
 */
interface MultiplayerMemoryLevel10View : MultiplayerBaseLevelView
{
    fun setValues(list: List<String>)
    fun setMemorizeAskTitle()
    fun setTapMissedTextAskTitle()
    fun animateCorrect(correctText: String)
    fun animateFailed(failedText: String)
    fun getFailedText(correctText: String): String
    fun hideHalfOfValues(textsWithoutCorrect: List<String>)
}
