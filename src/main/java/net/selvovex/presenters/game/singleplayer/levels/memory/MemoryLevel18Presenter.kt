/*
 * Adds card taps, with their field and flip state, and an all-cards-finished callback.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel18Presenter : BaseLevelPresenter {
    fun onCardTapped(cardIndex: Int, field: Int, flipped: Boolean)
    fun onCardsSuccessFinished()
}
