/*
 * Presenter contract for level 34. It reports which tagged image the user tapped.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel34Presenter : BaseLevelPresenter {
    fun onImageClicked(tag: String)
}
