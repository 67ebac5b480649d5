/*
 * Extends the base level presenter with an image-click callback identified by tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel28Presenter : BaseLevelPresenter {
    fun onImageClicked(tag: String)
}
