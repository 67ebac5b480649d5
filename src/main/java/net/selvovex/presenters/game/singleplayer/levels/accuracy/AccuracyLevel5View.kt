/*
 * Display calls for the level-5 grid: receiving the tagged values with the grid size, marking the
 * wrong and winning tags, and setting the title and hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel5View: BaseLevelView {
    fun setValues(durationList: List<RPairDouble<String, Float>>, column: Int, row: Int)
    fun setWinning(winningTag: String)
    fun setFailed(failedTag: String)
    fun setAskTitle(active: Boolean)
    fun setFiftyFifty(tag: String)
}
