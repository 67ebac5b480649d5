/*
 * Presenter contract for level 49, receiving the value of the clicked progress bar.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel49Presenter : BaseLevelPresenter {
    fun onProgressBarClicked(value: Int)
}
