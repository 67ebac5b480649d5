/*
 * Level presenter contract that adds one callback for a tapped item, given by its text, image and
 * id.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseFlexboxLayoutLevelPresenter : BaseLevelPresenter {

    fun onItemClicked(text: String, image: Int, id: Int)
}
