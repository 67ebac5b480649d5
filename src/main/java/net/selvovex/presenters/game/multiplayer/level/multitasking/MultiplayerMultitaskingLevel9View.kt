/*
 * View contract for level 9: it lays out a grid of images with their timers, animates or fails
 * single cells, and starts, stops or clears the whole grid.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMultitaskingLevel9View: MultiplayerBaseLevelView {
    /**
     * The presenter passes its shuffled delays as timers and its image resource ids as digits,
     * with the column and row counts from the generator.
     */
    fun setValues(timers: List<Long>, digits: List<Int>, columns: Int, rows: Int)

    fun animateOut(position: Int)
    fun setFailed(position: Int)
    fun stopAll()
    fun startAll()
    fun clearAllImages()
    fun animateSlideAndStart()
}
