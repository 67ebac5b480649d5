/*
 * Screen calls for a car-parking level: enabling moves, placing car and garage at random, playing
 * the right or wrong park animation, and showing a result toast. getPositionAndSize returns two
 * nested Int pairs for the presenter to read.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView
import net.selvovex.entities.levels.RPairDouble

/**
 * The level's screen: what MultiplayerAccuracyLevel30PresenterImpl asks of it.
 */
interface MultiplayerAccuracyLevel30View : MultiplayerBaseLevelView
{
    fun setMoveEnabled(isEnabled: Boolean)
    fun randomCarAndGaragePosition()
    fun startParkAnimationOk()
    fun startParkAnimationWrong()
    fun getPositionAndSize(): RPairDouble<RPairDouble<Int, Int>, RPairDouble<Int, Int>>
    fun showInfoToast(isCorrect: Boolean)
}
