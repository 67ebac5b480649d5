/*
 * Level 8 presenter contract, adding a done click carrying two strings.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface LogicLevel8Presenter : BaseLevelPresenter {
    fun onDoneClicked(otp1: String, otp2: String)
}
