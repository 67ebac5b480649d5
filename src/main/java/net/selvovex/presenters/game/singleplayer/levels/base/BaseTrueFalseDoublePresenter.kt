/*
 * Presenter contract that adds yes and no answer callbacks to the base level presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseTrueFalseDoublePresenter : BaseLevelPresenter {

    fun onYesClicked()

    fun onNoClicked()
}
