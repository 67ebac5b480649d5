/*
 * Declares a presenter whose only game input is an OK confirmation.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel31Presenter : BaseLevelPresenter{
    fun onOkClicked()
}
