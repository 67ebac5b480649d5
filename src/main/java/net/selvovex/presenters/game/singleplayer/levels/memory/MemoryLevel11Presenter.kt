/*
 * Card taps with their face-up state, plus a callback when the cards finish successfully.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel11Presenter : BaseLevelPresenter {
    fun onCardTapped(viewId: Int, itemId: Int, isFaceUp: Boolean)
    fun onCardsSuccessFinished()
}
