/*
 * Round title and ball animation controls; startBallAnimation takes the target position and the
 * animation duration.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel21View : BaseLevelView {

    fun setAskTitle(number: Int)

    fun cancelAnimation()

    fun startBallAnimation(position: Int, duration: Long)

    fun stopBallAnimation()
}
