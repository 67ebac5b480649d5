/*
 * Presenter contract that receives card taps by row and column, plus a color-finished callback.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel20Presenter : BaseLevelPresenter {

    fun onCardClicked(row: Int, column: Int)
    fun onCardColorFinished(color: Int)
}
