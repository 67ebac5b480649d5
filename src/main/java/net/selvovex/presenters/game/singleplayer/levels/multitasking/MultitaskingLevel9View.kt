/*
 * Callbacks the multitasking level presenter uses to lay out the grid, animate hits and failures,
 * stop or restart all images, and clear them.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel9View: BaseLevelView {

    /**
     * The delays and images lists arrive already shuffled and are laid out in a grid of the given
     * columns and rows.
     */
    fun setValues(delays: List<Long>, images: List<Int>, columns: Int, rows: Int)
    fun animateOut(position: Int)
    fun stopAll()
    fun startAll()
    fun setFailed(position: Int)
    fun animateSlideAndStart()
    fun clearAllImages()
}
