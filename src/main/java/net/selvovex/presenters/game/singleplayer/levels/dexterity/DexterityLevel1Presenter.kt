/*
 * Presenter calls for a level driven by a ball, accelerometer reliability, bulbs and moving to the
 * next level.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel1Presenter : BaseLevelPresenter {

    fun onNextLevelClicked()

    fun canUpdateBall(): Boolean

    fun onAccelerometerUnreliable()

    fun onAllBulbsAreOn()
}
