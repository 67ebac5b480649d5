/*
 * Presenter contract for the snake level: callbacks for eating an apple, the snake dying, and
 * swiping.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface DexterityLevel5Presenter : BaseLevelPresenter {

    fun onNewAppleAte()
    fun onSnakeKilled()
    fun onSwiped()
}
