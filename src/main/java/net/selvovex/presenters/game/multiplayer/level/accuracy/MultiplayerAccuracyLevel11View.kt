/*
 * Declares the calls a presenter makes on a grid screen that first shows tagged Float values to
 * memorize and then asks to find an image. setValues carries the winning pair, the grid size and
 * the section flag, and separate calls mark failed, winning and fifty-fifty tags.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView
import net.selvovex.entities.levels.RPairDouble

/**
 * The level's screen: what MultiplayerAccuracyLevel11PresenterImpl asks of it.
 */
interface MultiplayerAccuracyLevel11View : MultiplayerBaseLevelView
{
    fun setValues(durations: List<RPairDouble<String, Float>>, winningPair: RPairDouble<String, Float>, columns: Int, rows: Int, isMemorizeSection: Boolean)
    fun setMemorizeText()
    fun setFindImageText()
    fun setFailed(tag: String)
    fun setWinning(tag: String)
    fun setFiftyFifty(winningTag: String)
    fun animateUndo()
}
