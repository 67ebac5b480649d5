/*
 * Calls for the four-bar level; onProgressBarClicked's argument is matched against the winning
 * bar's value, not a bar position.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel1Presenter : MultiplayerBaseLevelPresenter {
    fun onProgressBarClicked(i: Int)
    fun getWinningPercent(): Int
}
