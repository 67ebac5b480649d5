/*
 * View contract for the counting level: it shows the target, plays the animations and the hint,
 * and builds the failure message from both counts.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel2View : BaseLevelView {

    fun setAsk(correctCount: Int)
    fun animateValidateIn()
    fun animateTap()
    fun setHint(correctCount: Int, tappedCount: Int)
    fun animateValidateWrong()
    fun getFailedText(correctCount: Int, tappedCount: Int): String
}
