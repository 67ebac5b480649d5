/*
 * Declares the view operations the level-7 memory presenter uses to show titles and texts, animate
 * the picked and correct answers, and hide half of the distractors.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMemoryLevel7View : MultiplayerBaseLevelView {

    fun setValues(texts: List<String>)

    fun animateCorrect(correctText: String)

    fun animateFailed(failed: String)

    fun getFailedText(correctText: String): String

    fun setMemorizeAskTitle()

    fun setTapMissedTextAskTitle()

    fun hideHalfOfValues(textsWithoutCorrect: List<String>)
}
