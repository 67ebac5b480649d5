/*
 * Adds view callbacks for a finished card color animation and a card tap.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel9Presenter : BaseLevelPresenter {

    fun onCardColorFinished(tag: Int)

    fun onCardClicked(tag: Int, position: Int)
}
