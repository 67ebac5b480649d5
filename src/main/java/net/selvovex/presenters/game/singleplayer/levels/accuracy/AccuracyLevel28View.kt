/*
 * Declares the level-28 screen calls: a title flag, the shuffled tagged values with grid size, and
 * tag-based marking for a failed pick, the winner and a hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel28View : BaseLevelView {
    fun setAskTitle(ascendingOrder: Boolean)

    fun setValues(durationList: List<RPairDouble<String, Float>>, columns: Int, rows: Int)

    fun setFailed(tag: String)
    fun setWinning(winningTag: String)
    fun setFiftyFifty(winningTag: String)
}
