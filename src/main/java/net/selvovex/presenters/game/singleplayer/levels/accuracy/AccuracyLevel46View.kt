/*
 * Operations the level-46 presenter drives on the pair grid: laying out tagged durations in
 * columns and rows, highlighting, wrong-pick animations, disabling a matched tag and the hint
 * effect.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel46View : BaseLevelView {
    fun setValues(values: List<RPairDouble<String, Float>>, columns: Int, rows: Int)
    fun deActivateAll()
    fun activate(index: Int)
    fun animateWrong(index: Int)
    /**
     * Receives a tag rather than an index, so both items carrying it are addressed.
     */
    fun disable(lastTagActivated: String)
    fun animateWrongActivatedBulbs()
    fun setAskTitle(askTitle: Boolean)
    fun setFiftyFifty()
}
