/*
 * Presenter contract for the grid level; the view reports each tap by the image's tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel20Presenter : BaseLevelPresenter {

    fun onImageClicked(tag: String)
}
