/*
 * Level 17 screen contract: question direction, the tag-duration grid with its shape, and tags to
 * mark failed, fifty-fifty or winning.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface AccuracyLevel17View : BaseLevelView {
    fun setAskTitle(isToLess: Boolean)
    fun setDuration(durations: List<RPairDouble<String, Long>>, columns: Int, rows: Int)
    fun setFailed(tag: String)
    fun setFiftyFifty(tag: String)
    fun setWinning(tag: String)
}
