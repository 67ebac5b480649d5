/*
 * Declares the tap event and the ball's reported stop position for this level.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel12Presenter : BaseLevelPresenter {
    fun onClicked()
    fun onBallStopped(position: Int)
}
