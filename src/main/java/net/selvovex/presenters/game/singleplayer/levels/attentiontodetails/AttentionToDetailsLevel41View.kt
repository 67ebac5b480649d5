/*
 * View contract for the timing level: it receives the shuffled tag-duration pairs with the grid
 * size, and marks failed, winning and hint tags.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AttentionToDetailsLevel41View : BaseLevelView {

    fun setWinning(tag: String)

    fun setDuration(durationList: List<RPairDouble<String, Long>>, columns: Int, rows: Int)

    fun setFailed(tag: String)

    fun setFiftyFifty(tag: String)

    fun setAskTitle(inverted: Boolean)
}
