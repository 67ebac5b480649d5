/*
 * Presenter contract adding a callback that receives a tapped image's string.
 */
package net.selvovex.presenters.game.singleplayer.levels.accuracy

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AccuracyLevel4Presenter : BaseLevelPresenter {

    fun onImageClicked(time: String)
}
