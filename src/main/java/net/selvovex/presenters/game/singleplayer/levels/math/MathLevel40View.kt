/*
 * View contract for level 40: play state, the three entries, wrong and right animations by value,
 * and hints.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.entities.levels.RPairTriple
import net.selvovex.presenters.game.base.BaseLevelView

interface MathLevel40View : BaseLevelView {
    fun setIsPlaying(isPlaying: Boolean)

    fun setValues(value1: RPairTriple<Int, String, String>,
                  value2: RPairTriple<Int, String, String>,
                  value3: RPairTriple<Int, String, String>)

    fun animateFailed(value: String)

    fun animateSuccess(value: String)

    fun showHints()
}
