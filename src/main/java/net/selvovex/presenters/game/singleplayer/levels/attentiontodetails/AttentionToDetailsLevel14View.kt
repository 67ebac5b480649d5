/*
 * View contract for the level 14 grid: animate a tapped cell out and set the question title.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel14View : BaseGridLayoutLevelView {
    fun animateOut(position: Int)
    fun setAskTitle(isPositive: Boolean)
}
