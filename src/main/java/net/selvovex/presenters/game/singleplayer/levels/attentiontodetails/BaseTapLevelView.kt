/*
 * View contract for tap levels: the tile removal animation, the per-round ask title and the round
 * count the presenter relays.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface BaseTapLevelView : BaseGridLayoutLevelView {
    fun animateOut(position:Int)
    fun setAskTitle(isEvenRound: Boolean)
    fun getTotalRounds(): Int
}
