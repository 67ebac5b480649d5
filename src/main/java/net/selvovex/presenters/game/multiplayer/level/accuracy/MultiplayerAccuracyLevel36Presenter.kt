/*
 * Presenter for a level that takes a progress value through onOkClicked and exposes
 * correctPercentage.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel36Presenter: MultiplayerBaseLevelPresenter {
    val correctPercentage : Int
    fun onOkClicked(progress: Int)
}
