/*
 * Presenter hooks for the ball level, through which the view reports taps and falls.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel18Presenter : BaseLevelPresenter {

    fun onBallTapped()

    fun onBallFall()

}
