/*
 * Presenter contract for a level whose one extra player action is an OK press.
 */
package net.selvovex.presenters.game.multiplayer.level.accuracy

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerAccuracyLevel31Presenter : MultiplayerBaseLevelPresenter {

    fun onOkClicked()

}
