/*
 * Declares the multiplayer level contract that adds a line click carrying the tapped factor and
 * its index.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel27Presenter : MultiplayerBaseLevelPresenter {

    fun onLineClicked(factor: Float, index : Int)

}
