/*
 * Presenter contract for the guess-the-percentage level: exposes the true value and takes the
 * player's guess.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel36Presenter : BaseLevelPresenter
{
    fun getCorrectPercentage() : Int
    fun onOkClicked(value: Int)
}
