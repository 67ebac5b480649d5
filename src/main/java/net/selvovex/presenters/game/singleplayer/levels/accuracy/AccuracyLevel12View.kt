/*
 * View contract for the level 12 grid. It receives the shuffled tag/value pairs with the grid
 * size, and marks failed, winning or fifty-fifty tiles by tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel12View : BaseLevelView {
    fun setValues(allPairs: List<RPairDouble<String, Float>>, columns: Int, rows: Int)
    fun setWinning(winning: String)
    fun setFailed(failed: String)
    fun setAskTitle(isOddRoundWithoutDefaultTitle: Boolean)
    fun setFiftyFifty(winning: String)
}
