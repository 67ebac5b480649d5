/*
 * Screen calls for a level that lays tagged Long durations on a columns-by-rows grid and sets its
 * ask title from the isShortestWinning flag. It then marks the failed tag, the winning tag or a
 * fifty-fifty hint.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView
import net.selvovex.entities.levels.RPairDouble

/**
 * The level's screen: what MultiplayerAccuracyLevel17PresenterImpl asks of it.
 */
interface MultiplayerAccuracyLevel17View : MultiplayerBaseLevelView
{
    fun setFiftyFifty(winningTag: String)
    fun setAskTitle(isShortestWinning: Boolean)
    fun setDuration(durations: List<RPairDouble<String, Long>>, columns: Int, rows: Int)
    fun setFailed(tag: String)
    fun setWinning(tag: String)
}
