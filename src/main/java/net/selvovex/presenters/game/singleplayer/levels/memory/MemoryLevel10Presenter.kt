/*
 * Taps forwarded by the missing-text level: one on the view and one on a text.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel10Presenter: BaseLevelPresenter {
    fun onViewClicked()
    fun onItemClicked(text: String)
}
