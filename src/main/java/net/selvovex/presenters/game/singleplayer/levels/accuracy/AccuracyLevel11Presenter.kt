/*
 * Adds one callback that reports the tag of the image the player clicked.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel11Presenter : BaseLevelPresenter {
    fun onImageClicked(tag: String)
}
