/*
 * Adds the background tap and text-item taps to the base presenter.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel17Presenter : BaseLevelPresenter {
    fun onViewClicked()
    fun onItemClicked(text: String)
}
