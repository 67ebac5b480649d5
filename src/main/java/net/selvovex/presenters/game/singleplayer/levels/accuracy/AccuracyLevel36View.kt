/*
 * View contract for the percentage-guess level: bar value, input clearing, hint range and round
 * score.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel36View : BaseLevelView
{
    fun setProgressBarValue(value: Int)
    fun clearText()
    fun showHint(min: Int, max: Int)
    fun showRoundPercentage(percent: Int)

}
