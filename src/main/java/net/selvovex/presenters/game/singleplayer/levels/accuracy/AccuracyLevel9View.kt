/*
 * Lists what the balloon presenter needs from its screen: failure texts for a popped balloon or a
 * low percentage, display of the target and achieved percentages, and a balloon reset between
 * rounds.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel9View: BaseLevelView {
    fun getPoppedBalloonText(): String
    fun getFailedText(percents: Float) : String
    fun setCorrectRoundPercentage(percentage: Float)
    fun setAskProcentage(percentage: Float)
    fun resetBalloonSize()
}
