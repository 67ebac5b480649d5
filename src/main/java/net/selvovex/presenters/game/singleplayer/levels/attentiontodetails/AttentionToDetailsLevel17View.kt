/*
 * Grid view contract, used by the level 19 presenter, that adds the round count and a tap-out
 * animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel17View : BaseGridLayoutLevelView {

    fun getTotalRounds(): Int
    fun animateOut(position: Int)
}
