/*
 * Presenter contract for a level that receives a tap's x position together with the layout width.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel3Presenter : BaseLevelPresenter{

    fun onLineClicked(touchX: Float, layoutWidth: Int)

}
