/*
 * Level 8 presenter contract: the view reports the clicked line's factor and its position.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel8Presenter : BaseLevelPresenter {

    fun onLineClicked(factor: Float, index: Int)
}
