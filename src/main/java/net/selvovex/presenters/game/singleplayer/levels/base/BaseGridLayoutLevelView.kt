/*
 * View contract for grid levels. The presenter pushes the cell list with its column and row
 * counts, then marks cells as failed or correct, zooms one out by id, or applies the fifty-fifty
 * hint.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.base.BaseLevelView

interface BaseGridLayoutLevelView : BaseLevelView {

    fun setValues(arrays: List<RPairDouble<Int, Int>>, columns: Int, rows: Int)
    fun setValuesWithAnimation(arrays: List<RPairDouble<Int, Int>>, columns: Int, rows: Int)

    fun setFailed(id: Int, imageId: Int, imageType: Int)
    fun setCorrect(id: Int, imageId: Int, imageType: Int)
    fun animateZoomOutById(id: Int)

    fun setFityFifty(zoomOut: Boolean, id: Int, imageId: Int, imageType: Int)

}
