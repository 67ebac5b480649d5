/*
 * Receives a tapped timer's id with its seconds given as text.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel7Presenter : BaseLevelPresenter {

    fun onTimerClicked(timerId: Int, secondsText: String)
}
