/*
 * Operations the fruit-catching presenter calls to read the fruit count and drive the animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel22View : BaseLevelView {
    fun getTotalFruitsToCatch(): Int
    fun startAnimation()
    fun removeAllViewsInLayout()
    fun stopAnimation()
}
