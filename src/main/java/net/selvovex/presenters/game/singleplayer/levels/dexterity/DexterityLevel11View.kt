/*
 * Lets the presenter show the ball, stop it and set the title from a round count.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel11View : BaseLevelView {
    fun showBall()
    fun setAskTitle(totalRounds: Int)
    fun stopBallAnimation()
}
