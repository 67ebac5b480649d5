/*
 * Presenter contract for the line-choice level, adding a click callback that carries the chosen
 * line's factor and index.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel3Presenter : MultiplayerBaseLevelPresenter {

    fun onLineClicked(factor: Float, index: Int)

}
