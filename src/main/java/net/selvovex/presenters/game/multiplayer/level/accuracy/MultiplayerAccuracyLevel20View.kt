/*
 * Display operations the nine-tile presenter calls: setting the title mode, laying out tagged
 * values in the given grid, marking the failed and winning tiles, and showing the fifty-fifty
 * hint.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel20View : MultiplayerBaseLevelView {

    fun setAskTitle(isByDuration: Boolean)
    fun setValues(durationList: List<RPairDouble<String, Float>>, columns: Int, rows: Int)
    fun setFailed(tag: String)
    fun setWinning(tag: String)
    fun setFiftyFifty(tag: String)


}
