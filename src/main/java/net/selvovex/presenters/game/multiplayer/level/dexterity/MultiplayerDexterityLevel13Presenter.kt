/*
 * Presenter contract for a multiplayer level covering ball movement, accelerometer dialog events
 * and the all-bulbs-lit signal.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerDexterityLevel13Presenter : MultiplayerBaseLevelPresenter {

    fun canUpdateBall(): Boolean
    fun onAccelerometerUnreliable()
    fun onAccelerometerDialogClosed()
    fun onAllBulbsAreOn()
}
