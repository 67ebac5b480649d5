/*
 * Adds one input to the base presenter: a clicked line's values.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel19Presenter : BaseLevelPresenter {

    fun onLineClicked(difference: Float, correct: Int)
}
