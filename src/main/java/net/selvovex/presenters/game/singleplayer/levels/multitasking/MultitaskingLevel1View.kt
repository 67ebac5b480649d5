/*
 * Screen operations for the four-row level. Rows are addressed as 1 to 4, and startAnimation takes
 * a start delay and a duration as separate values.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel1View : BaseLevelView {
    fun startAnimation(number: Int, defaultImage: Int, delay: Long, duration: Long)
    fun animateWrong(number: Int)
    fun setText(row: Int, text: String)
    fun setImage(row: Int, defaultImage: Int)
    fun clearCurrentAnimations()
}
