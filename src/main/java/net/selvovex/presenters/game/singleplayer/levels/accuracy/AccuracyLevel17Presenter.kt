/*
 * Adds one input to the base presenter: an image tapped, named by tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel17Presenter : BaseLevelPresenter {

    fun onImageClicked(tag: String)
}
