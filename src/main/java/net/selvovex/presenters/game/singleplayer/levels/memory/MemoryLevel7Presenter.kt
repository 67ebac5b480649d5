/*
 * Receives taps on the memorize screen and on single text items.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel7Presenter : BaseLevelPresenter {

    fun onViewClicked()

    fun onItemClicked(text: String)
}
