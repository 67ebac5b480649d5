/*
 * Adds to the base level presenter one callback that reports the value and position of the clicked
 * line.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel10Presenter : BaseLevelPresenter {
    fun onLineClicked(value : Float, position: Int)
}
