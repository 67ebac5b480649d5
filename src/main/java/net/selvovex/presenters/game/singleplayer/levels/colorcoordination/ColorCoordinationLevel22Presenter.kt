/*
 * Declares the shade-choice level's presenter, which receives the tapped item value.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface ColorCoordinationLevel22Presenter : BaseLevelPresenter {

    fun onItemClicked(item: Int)

}
