/*
 * Declares the view operations for the hold-finger level: bulb layouts per round, play state, the
 * release prompt, one failure text for each cause, and a left-to-right animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel15View : BaseLevelView {

    fun setRound1Bulbs()

    fun setRound2Bulbs()

    fun setRound3Bulbs()

    fun animateFromLefToRight()

    fun showReleaseTheFinger()

    fun getFingerUpFailedText(): String

    fun setIsPlaying(isPlaying: Boolean)

    fun getTwoFingersTouchFailedText() : String

    fun getRedLightTouchFailedText() : String
}
