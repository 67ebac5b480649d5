/*
 * Lists what the missing-text view must show, hide, animate and word.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel17View : BaseLevelView {
    fun setValues(list: List<String>)
    fun setMemorizeAskTitle()
    fun setTapMissedTextAskTitle()
    fun hideHalfOfValues(list: List<String>)
    fun animateFailed(failedText: String)
    fun animateCorrect(correctText: String)
    fun getFailedText(correctText: String) : String
}
