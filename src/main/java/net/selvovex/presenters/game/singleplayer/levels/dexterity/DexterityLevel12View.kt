/*
 * Declares the view callbacks for a dexterity level: setting an ask title by index, and starting,
 * stopping or cancelling a ball animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel12View : BaseLevelView {

    fun setAskTitle(index : Int)

    fun startBallAnimation(value : Int, duration : Long)

    fun stopBallAnimation()

    fun cancelAnimation()
}
