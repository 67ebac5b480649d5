/*
 * Declares the click a view reports when one of its lines is tapped.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel16Presenter : BaseLevelPresenter {

    fun onLineClicked(classSelected: Float, i: Int)
}
