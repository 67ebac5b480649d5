/*
 * Level 18 screen contract: shows target and achieved percentages, resets the balloon, and
 * supplies pop and failure texts.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel18View : BaseLevelView {

    fun setAskProcentage(percentage: Float)
    fun setCorrectRoundPercentage(percentage: Float)

    fun getPoppedBalloonText(): String
    fun getFailedText(percentage: Float): String
    fun resetBalloonSize()
}
