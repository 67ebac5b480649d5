/*
 * Declares the missed-text level's screen operations: showing text lists and titles, marking wrong
 * and correct choices, and hiding half of the given texts on a hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel7View : BaseLevelView {

    fun setValues(textList: List<String>)

    fun setMemorizeAskTitle()

    fun setTapMissedTextAskTitle()

    fun animateFailed(text: String)

    fun animateCorrect(correctText: String)

    fun getFailedText(correctText: String): String

    fun hideHalfOfValues(textList: List<String>)
}
