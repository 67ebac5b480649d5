/*
 * Contract for grid presenters: a click reports both the cell text and its position.
 */
package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseTextGridLayoutLevelPresenter : BaseLevelPresenter {
    fun onItemClicked(item: String, index: Int)
}
