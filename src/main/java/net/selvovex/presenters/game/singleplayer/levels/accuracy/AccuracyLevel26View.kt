/*
 * View contract for level 26 that lays out tag and duration pairs in a sized grid and marks images
 * by tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel26View : BaseLevelView {
    fun setAskTitle(moving: Boolean)
    fun setDuration(durations: List<RPairDouble<String, Long>>, columns: Int, rows: Int)
    fun setFailed(value: String)
    fun setWinning(value: String)
    fun setFiftyFifty(value: String)
}
