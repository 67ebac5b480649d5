/*
 * Adds level 15 callbacks for a tapped grid card and a finished card color.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel15Presenter : BaseLevelPresenter {
    fun onCardClicked(row: Int, column: Int)
    fun onCardColorFinished(color: Int)
}
