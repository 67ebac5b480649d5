/*
 * Interface through which level 27's view reports finished card colourings and card taps.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel27Presenter: BaseLevelPresenter {
    fun onCardColorFinished(position: Int)
    fun onCardClicked(card: Int, index: Int)
}
