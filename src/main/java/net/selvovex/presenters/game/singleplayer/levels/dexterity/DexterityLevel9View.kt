/*
 * Declares what the level 9 presenter calls on its screen: per-round bulb layouts, play state, the
 * release prompt, an animation and the three failure messages.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel9View: BaseLevelView {
    fun setRound1Bulbs()
    fun setRound2Bulbs()
    fun setRound3Bulbs()
    fun animateFromLefToRight()
    fun setIsPlaying(playing: Boolean)
    fun showReleaseTheFinger()
    fun getTwoFingersTouchFailedText() : String
    fun getFingerUpFailedText() : String
    fun getRedLightTouchFailedText() : String
}
