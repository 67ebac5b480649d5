/*
 * Display contract for the pick-one level: the presenter sends the padded duration grid, then
 * marks a failed tag, reveals the winning tag, or applies the fifty-fifty around it.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel4View: MultiplayerBaseLevelView {
    fun setAskTitle(show: Boolean)

    fun setDuration(values: List<RPairDouble<String, Long>>, columns: Int, rows: Int)

    fun setFailed(tag: String)
    fun setWinning(tag: String)
    fun setFiftyFifty(tag: String)
}
