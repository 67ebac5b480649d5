/*
 * Screen operations for the timer level: showing the target seconds, starting, pausing, resuming
 * and stopping the countdowns, reporting the next unfinished timer for hints, and per-timer right
 * and wrong animations.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel2View : BaseLevelView {
    fun setAskTitle(winningSeconds: Int)
    fun resumeTimers()
    fun pauseAllTheCountdowns()
    fun stopAllTheCountdowns()
    fun getNextTimerIdNotFinished(): Int
    fun startCountdown(millisecondsToBeginList: List<Long>, initial: Long)
    fun animateWrong(number: Int)
    fun animateSuccess(number: Int)
}
