/*
 * View contract for the fill-to-target level: enabling filling, showing the target window and
 * resetting the bar.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel35View : BaseLevelView
{

    fun setCanFill(can: Boolean)
    fun setAskTitle(winningValue: Int, maxValue: Int)
    fun resetProgressbar()

}
