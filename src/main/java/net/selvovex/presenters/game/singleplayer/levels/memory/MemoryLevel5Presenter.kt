/*
 * The presenter contract for level 5: it takes a card click with its color, and a finished color
 * pass with a section number.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel5Presenter : BaseLevelPresenter{
    fun onCardClicked(cardIndex: Int, color: Int)
    fun onCardColorFinished(correctSection: Int)
}
