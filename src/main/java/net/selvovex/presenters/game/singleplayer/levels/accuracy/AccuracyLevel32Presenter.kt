/*
 * Declares the presenter contract for this level, adding one handler for a clicked line.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel32Presenter : BaseLevelPresenter {

    fun onLineClicked(angle: Float, position: Int)

}
