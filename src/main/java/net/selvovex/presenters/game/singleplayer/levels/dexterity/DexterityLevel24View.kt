/*
 * Drives the timing level's countdown, window title and success or failure animations.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.base.BaseLevelView

interface DexterityLevel24View : BaseLevelView {
    fun startCountdown(milliseconds: Long)
    fun setAskTitle(start: Long, end: Long)
    fun pauseCountdown()
    fun animateSuccess()
    fun animateWrong()
}
