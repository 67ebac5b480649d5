/*
 * Input callbacks the level 21 view sends: a tap, and the ball's stop position.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel21Presenter : BaseLevelPresenter {

    fun onClicked()

    fun onBallStopped(position: Int)
}
