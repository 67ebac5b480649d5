/*
 * Display operations the balloon accuracy presenter calls: showing the round threshold and passed
 * percentage, resetting the balloon, and building the popped or percentage failure text.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel18View: MultiplayerBaseLevelView {

    fun setAskProcentage(percentage: Float)

    fun setCorrectRoundPercentage(percentage: Float)

    fun resetBalloonSize()

    fun getPoppedBalloonText() : String
    fun getFailedText(percentage: Float) : String

}
