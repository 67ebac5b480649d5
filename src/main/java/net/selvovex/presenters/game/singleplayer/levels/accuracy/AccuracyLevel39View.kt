/*
 * View contract for the ordered-tapping level: title with direction and endpoints, plus removal
 * animation per number.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AccuracyLevel39View : BaseGridLayoutLevelView
{
    fun setAskTitle(isReverse: Boolean, from: Int, to: Int)
    fun animateOutByNumber(number: Int)

}
