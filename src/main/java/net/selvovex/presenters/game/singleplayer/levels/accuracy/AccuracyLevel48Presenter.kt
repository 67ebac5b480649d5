/*
 * Presenter contract for level 48, with one callback per kind of car the player can pick.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel48Presenter : BaseLevelPresenter {
    fun onClosestCarClicked(index: Int)
    fun onFarthesttCarClicked(index: Int)
}
