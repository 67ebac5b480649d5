/*
 * Events for a timer-based level, each naming a timer by its position.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel5Presenter: BaseLevelPresenter {

    fun onTimerClicked(timerPosition: Int, time: Long)

    fun onTimerElapsed(timerPosition: Int)

}
