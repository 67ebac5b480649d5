/*
 * Presenter contract for a level where the player picks one of several lines, each carrying a
 * value.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel32Presenter : MultiplayerBaseLevelPresenter {

    fun onLineClicked(value: Float, line: Int)

}
