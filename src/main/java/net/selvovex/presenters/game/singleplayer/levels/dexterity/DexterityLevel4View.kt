/*
 * View contract for the ball level: it shows the ball, stops its animation and sets the tap-count
 * title.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel4View : BaseLevelView {

    fun setAskTitle(rounds: Int)
    fun showBall()
    fun stopBallAnimation()
}
