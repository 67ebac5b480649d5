/*
 * Adds a bar click, reported by the bar's value, and a getter for the winning bar's value.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel13Presenter : MultiplayerBaseLevelPresenter {
    fun onProgressBarClicked(progress : Int)
    fun getWinningPercent() :Int
}
