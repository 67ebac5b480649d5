/*
 * Presenter contract for level 6, adding a callback for a tapped image's string.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel6Presenter: BaseLevelPresenter {

    fun onImageClicked(colored: String)
}
