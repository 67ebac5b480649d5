/*
 * Level 1 view: the grid view plus an ask title that can be inverted and a per-position exit
 * animation.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel1View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle(isInverse: Boolean)
    fun animateOut(position: Int)

}
