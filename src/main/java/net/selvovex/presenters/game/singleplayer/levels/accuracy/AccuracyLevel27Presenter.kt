/*
 * Presenter contract for level 27, taking line clicks with a progress value and an index.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel27Presenter : BaseLevelPresenter {
    fun onLineClicked(progress: Float, index: Int)
}
