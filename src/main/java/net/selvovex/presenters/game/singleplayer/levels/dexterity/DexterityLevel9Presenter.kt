/*
 * Presenter contract for level 9: touch, finger and pause callbacks, bulb events, and game-over
 * and pause queries.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel9Presenter : BaseLevelPresenter {

    fun gameOver(): Boolean

    fun onTwoFingerTouch()

    fun onAllBulbsAreOn()

    fun onFingerUp()

    fun isPaused(): Boolean

    fun onFingerUpInPauseMode()

    fun onBulbsCreated()

    fun onRedLightBulbTouched()
}
