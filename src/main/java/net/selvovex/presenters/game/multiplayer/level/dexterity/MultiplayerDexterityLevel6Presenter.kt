/*
 * Declares the callbacks of a multiplayer level that has a ball, bulbs to light, and an
 * accelerometer whose dialog and reliability the view reports.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerDexterityLevel6Presenter : MultiplayerBaseLevelPresenter {
    fun canUpdateBall(): Boolean
    fun onAllBulbsAreOn()
    fun onAccelerometerDialogClosed()
    fun onAccelerometerUnreliable()
}
