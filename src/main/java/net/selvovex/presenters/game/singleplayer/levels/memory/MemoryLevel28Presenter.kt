/*
 * Callbacks from level 28's view: an item tapped by index, or a view tapped.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel28Presenter : BaseLevelPresenter {
    fun onItemClicked(index: Int)
    fun onViewClicked()
}
