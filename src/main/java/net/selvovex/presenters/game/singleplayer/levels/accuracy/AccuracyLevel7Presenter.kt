/*
 * Presenter contract for level 7: the view reports a clicked bar value and can read the winning
 * value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel7Presenter : BaseLevelPresenter {

    fun onProgressBarClicked(value: Int)

    fun getWinningPercent() : Int
}
