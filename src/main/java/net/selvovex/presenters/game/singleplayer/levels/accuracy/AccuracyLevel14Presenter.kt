/*
 * Level 14 presenter contract, taking a click's relative vertical position and a maximum height.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel14Presenter : BaseLevelPresenter {
    fun onLineClicked(relY: Float, maxHeight: Int)
}
