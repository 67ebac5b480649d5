/*
 * Display side of the parking level, driven by its presenter.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerAccuracyLevel22View : MultiplayerBaseLevelView {
    fun startParkAnimationOk()
    fun startParkAnimationWrong()
    fun randomCarAndGaragePosition()
    fun setMoveEnabled(isEnabled: Boolean)
    /**
     * Inner pairs hold car then garage, as the presenter's fit test reads them.
     */
    fun getPositionAndSize(): RPairDouble<RPairDouble<Int, Int>, RPairDouble<Int, Int>>
    fun showInfoToast(isCorrect: Boolean)
}
