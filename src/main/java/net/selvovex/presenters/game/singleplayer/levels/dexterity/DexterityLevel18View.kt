/*
 * View calls for the ball level: show the ball, stop its animation and set the title by round.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel18View : BaseLevelView {

    fun showBall()

    fun stopBallAnimation()

    fun setAskTitle(round: Int)

}
