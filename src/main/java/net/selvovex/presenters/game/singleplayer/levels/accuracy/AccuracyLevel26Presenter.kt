/*
 * Presenter contract for level 26, receiving clicks as the tapped image's tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel26Presenter : BaseLevelPresenter {
    fun onImageClicked(tag: String)
}
