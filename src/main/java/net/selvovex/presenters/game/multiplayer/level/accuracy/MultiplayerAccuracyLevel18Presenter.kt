/*
 * Presenter contract for a balloon round, adding callbacks for a popped balloon and a reported
 * percentage.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel18Presenter : MultiplayerBaseLevelPresenter {

    fun onBalloonPopped()

    fun onBalloonPercentage(percentage: Float)
}
