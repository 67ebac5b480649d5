/*
 * Presenter contract for a level that reports image clicks with correctness, value and row, and
 * correct pairs.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel46Presenter : MultiplayerBaseLevelPresenter {

    fun onImageClicked(correct: Boolean, value: String, row: Int)

    fun onPairCorrect(value: String)
}
