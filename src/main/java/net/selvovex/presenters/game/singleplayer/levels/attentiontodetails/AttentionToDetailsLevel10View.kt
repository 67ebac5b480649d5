/*
 * Adds to the grid view contract a round count, which the level-10 presenter uses as its total
 * number of rounds.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface AttentionToDetailsLevel10View : BaseGridLayoutLevelView {
    fun getTotalRounds() : Int
}
