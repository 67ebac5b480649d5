/*
 * Contract for the missing-text level's view: it shows lists and prompts, animates right and wrong
 * answers, builds the failure text and hides half of the wrong texts.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel10View: BaseLevelView {
    fun setValues(list: List<String>)
    fun setMemorizeAskTitle()
    fun setTapMissedTextAskTitle()
    fun animateCorrect(correctText: String)
    fun animateFailed(failedText: String)
    fun getFailedText(correctText: String): String
    fun hideHalfOfValues(textsWithoutCorrect: List<String>)
}
