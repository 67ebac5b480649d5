/*
 * Controls the staggered timers: it starts, pauses, stops and resumes them, shows the target
 * seconds, animates hits and misses, and reports the next unfinished timer.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel5View : BaseLevelView {

    fun startCountdown(startCountdownList: List<Long>, newCountdownMilliseconds: Long)

    fun pauseAllTheCountdowns()

    fun stopAllTheCountdowns()

    fun resumeTimers()

    fun setAskTitle(seconds: Int)

    fun animateSuccess(timerId: Int)

    fun animateWrong(timerId: Int)

    fun getNextTimerIdNotFinished(): Int
}
