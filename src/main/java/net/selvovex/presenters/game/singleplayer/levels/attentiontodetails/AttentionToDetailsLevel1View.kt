/*
 * Grid view contract for level 1: animate a tapped cell out and set the question title.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel1View : BaseGridLayoutLevelView {
    fun animateOut(position: Int)
    fun setAskTitle(isPositive: Boolean)
}
