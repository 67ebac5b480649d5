/*
 * Lists what the level-11 presenter sets on screen: the grid values and phase, the prompts, the
 * failed and winning cells by tag, the fifty-fifty hint and the undo animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel11View : BaseLevelView {
    fun setFindImageText()
    fun setMemorizeText()
    fun setValues(durationList: List<RPairDouble<String, Float>>, winningPair: RPairDouble<String, Float>, columns: Int, rows: Int, memorizeSection: Boolean)
    fun setWinning(tag: String)
    fun setFailed(tag: String)
    fun setFiftyFifty(tag : String)
    fun animateUndo()
}
