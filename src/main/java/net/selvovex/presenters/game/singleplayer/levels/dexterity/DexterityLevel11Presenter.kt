/*
 * Declares the ball-tap and ball-fall events that the view reports to this presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel11Presenter : BaseLevelPresenter {
    fun onBallTapped()
    fun onBallFall()
}
