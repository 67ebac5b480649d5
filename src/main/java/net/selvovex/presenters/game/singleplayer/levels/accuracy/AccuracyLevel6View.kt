/*
 * View contract for this grid level: setValues receives the cells, the winning pair, the grid size
 * and the phase, while the other methods mark results, show the two prompts and play the undo
 * animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel6View : BaseLevelView {
    fun setValues(
            values: List<RPairDouble<String, Float>>,
            winningPair: RPairDouble<String, Float>,
            columns: Int,
            rows : Int,
            isMemorizeSection: Boolean)

    fun setWinning(tag: String)

    fun setFailed(tag: String)

    fun setFiftyFifty(tag: String)

    fun setMemorizeText()

    fun setFindImageText()

    fun animateUndo()
}
