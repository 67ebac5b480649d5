/*
 * Level 11 grid view contract: takes delays, images and grid size, then starts, stops, clears,
 * animates and marks items.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel11View : BaseLevelView {

    fun setValues(delays : List<Long>, images : List<Int>, columnCount : Int, rowCount : Int)
    fun startAll()
    fun stopAll()
    fun clearAllImages()
    fun animateOut(viewIndex : Int)
    fun setFailed(viewIndex: Int)
    fun setCorrect(imageId: Int)
    fun animateSlideAndStart()
}
