/*
 * Level 11 view: the grid view plus an invertible ask title and a per-cell exit animation used on
 * correct taps.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel11View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle(isInverse: Boolean)
    fun animateOut(position: Int)

}
