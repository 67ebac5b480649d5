/*
 * View contract for the memory level. It receives the tagged duration grid, switches between
 * memorise and find texts, and marks the winning, wrong and fifty-fifty tags.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel34View : BaseLevelView {
    fun setValues(valuesList: List<RPairDouble<String, Float>>, winningPair: RPairDouble<String, Float>, columns: Int,
                  rows: Int, isMemorizeSection: Boolean)

    fun setWinning(winningTag: String)

    fun setFailed(wrongTag: String)

    fun setMemorizeText()

    fun setFindImageText()

    fun setFiftyFifty(winningTag: String)
    fun animateUndo()
}
