/*
 * Presenter contract for the timing level, adding taps identified by tag string.
 */
package net.selvovex.presenters.game.singleplayer.levels.attentiontodetails

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface AttentionToDetailsLevel41Presenter : BaseLevelPresenter {

    fun onImageClicked(tag: String)

}
