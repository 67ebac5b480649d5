/*
 * Level 40 presenter contract, adding a callback for a connected circuit.
 */
package net.selvovex.presenters.game.singleplayer.levels.logic

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface LogicLevel40Presenter : BaseLevelPresenter {
    fun onCircuitConnected()
}
