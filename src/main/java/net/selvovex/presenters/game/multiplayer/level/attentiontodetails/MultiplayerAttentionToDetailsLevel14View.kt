/*
 * Level 14 view: the grid view plus an invertible ask title and a per-cell exit animation for
 * correct taps.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel14View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle(isInverse: Boolean)
    fun animateOut(position: Int)

}
