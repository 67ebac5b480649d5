/*
 * Declares the view operations for the tap-counting level: showing the target, tap and validate
 * animations, hints and failure text.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel14View : BaseLevelView {

    fun animateValidateIn()

    fun setAsk(count : Int)

    fun animateValidateWrong()

    fun animateTap()

    fun getFailedText(count : Int, tapped : Int) : String

    fun setHint(count : Int, tapped : Int)
}
