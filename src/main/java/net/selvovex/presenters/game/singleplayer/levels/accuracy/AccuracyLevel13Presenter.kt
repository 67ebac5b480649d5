/*
 * Level 13 presenter contract: it exposes the winning bar value and accepts bar clicks by value.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel13Presenter : BaseLevelPresenter {
    fun getWinningPercent(): Int
    fun onProgressBarClicked(current: Int)
}
