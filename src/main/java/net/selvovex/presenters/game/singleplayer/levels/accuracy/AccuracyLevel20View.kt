/*
 * Display contract for the tagged grid game. It sets the title mode, lays out the shuffled pairs
 * by columns and rows, and marks tags.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel20View : BaseLevelView {

    fun setAskTitle(askTitle: Boolean)
    fun setValues(factorList: List<RPairDouble<String, Float>>, columns: Int, rows: Int)
    fun setFailed(tag : String)
    fun setWinning(tag : String)
    fun setFiftyFifty(tag : String)

}
