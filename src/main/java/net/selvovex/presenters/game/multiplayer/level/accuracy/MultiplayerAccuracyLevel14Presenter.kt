/*
 * Presenter contract for the factor round, adding one tap callback that carries the chosen value
 * and its line index.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel14Presenter : MultiplayerBaseLevelPresenter {

    fun onLineClicked(factor: Float, index: Int)
}
