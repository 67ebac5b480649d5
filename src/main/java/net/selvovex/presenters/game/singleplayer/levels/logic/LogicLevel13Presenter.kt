/*
 * Level 13 presenter contract: the base presenter plus a done click carrying hours and minutes.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface LogicLevel13Presenter : BaseLevelPresenter {
    fun onDoneClicked(hours: String, minutes: String)
}
