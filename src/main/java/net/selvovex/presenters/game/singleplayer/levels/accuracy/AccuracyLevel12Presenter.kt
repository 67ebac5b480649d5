/*
 * Adds one callback that reports the tag of the image clicked in level 12.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel12Presenter : BaseLevelPresenter {
    fun onImageClicked(tag: String)
}
