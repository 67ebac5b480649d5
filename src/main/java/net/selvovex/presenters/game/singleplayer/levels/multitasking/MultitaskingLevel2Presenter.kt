/*
 * Declares the timer level's view callbacks: a tap on a timer together with its reading in
 * milliseconds, and a timer reaching its end.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel2Presenter : BaseLevelPresenter {

    fun onTimerClicked(timerId: Int, millis: Long)

    fun onTimerElapsed(timerId: Int)
}
