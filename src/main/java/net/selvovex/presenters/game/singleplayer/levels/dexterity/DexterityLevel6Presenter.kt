/*
 * Presenter contract adding a ball-update query and callbacks for all bulbs being on, an
 * unreliable accelerometer, and moving to the next level.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel6Presenter : BaseLevelPresenter {

    fun canUpdateBall(): Boolean
    fun onAllBulbsAreOn()
    fun onAccelerometerUnreliable()
    fun onNextLevelClicked()
}
