/*
 * Callbacks the level 25 view invokes when a card finishes colorizing or is tapped.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel25Presenter : BaseLevelPresenter {

    fun onCardColorFinished(index: Int)

    fun onCardClicked(index: Int, value: Int)

}
