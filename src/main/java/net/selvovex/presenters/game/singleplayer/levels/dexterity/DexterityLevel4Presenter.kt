/*
 * Presenter contract for a ball level: callbacks for tapping the ball and for its fall.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel4Presenter : BaseLevelPresenter {

    fun onBallTapped()
    fun onBallFall()
}
