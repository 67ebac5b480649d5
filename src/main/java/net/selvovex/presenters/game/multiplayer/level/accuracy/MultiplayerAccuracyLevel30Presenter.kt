/*
 * Declares the multiplayer level contract that adds car clicks, reported with row, column, car and
 * lane, and a callback for when a car animation ends.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel30Presenter : MultiplayerBaseLevelPresenter {

    fun onCarClicked(rowClicked :  Int, columnClicked : Int, car : Int, lane : Int)

    fun onCarAnimationEnded(animationEnded : Boolean)

}
