/*
 * Level 40 presenter contract, adding a tap on an indexed bar.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel40Presenter : BaseLevelPresenter {

    fun onProgressBarClicked(index: Int)

}
