/*
 * Declares the events the level 13 view reports to its presenter, and the check it makes before
 * moving the ball.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel13Presenter : BaseLevelPresenter {

    fun onAllBulbsAreOn()

    fun onAccelerometerUnreliable()

    fun onNextLevelClicked()

    fun canUpdateBall() : Boolean
}
