/*
 * Declares the extra view calls the level 9 tap presenter needs beyond the base grid view.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel9View : BaseGridLayoutLevelView {
    fun animateOut(position:Int)
    fun setAskTitle(isEvenRound: Boolean)
}
