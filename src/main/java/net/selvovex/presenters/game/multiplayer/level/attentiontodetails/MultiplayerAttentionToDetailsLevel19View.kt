/*
 * View contract for the tap-counting level, adding a way to animate one grid cell out by position.
 */
package net.selvovex.presenters.game.multiplayer.level.attentiontodetails

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerAttentionToDetailsLevel19View : MultiplayerBaseGridLayoutLevelView {
    fun animateOut(position: Int)
}
