/*
 * The view asks whether the ball may move and reports all bulbs lit, accelerometer trouble and
 * dialog close.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerDexterityLevel1Presenter : MultiplayerBaseLevelPresenter {
    fun canUpdateBall(): Boolean
    fun onAllBulbsAreOn()
    fun onAccelerometerUnreliable()
    fun onAccelerometerDialogClosed()
}
