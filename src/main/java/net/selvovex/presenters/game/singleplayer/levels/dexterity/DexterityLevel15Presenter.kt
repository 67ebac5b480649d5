/*
 * Declares the touch and bulb events the level 15 view reports, plus the pause and game-over
 * queries it polls.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel15Presenter : BaseLevelPresenter {

    fun onBulbsCreated()

    fun onFingerUp()

    fun onRedLightBulbTouched()

    fun onAllBulbsAreOn()

    fun onFingerUpInPauseMode()

    fun onTwoFingerTouch()

    fun isPaused() : Boolean

    fun gameOver() : Boolean
}
