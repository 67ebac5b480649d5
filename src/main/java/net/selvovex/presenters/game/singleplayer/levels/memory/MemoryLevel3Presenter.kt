/*
 * Presenter contract for a card-matching level: the view reports single card taps and the
 * completion of all cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel3Presenter: BaseLevelPresenter {

    fun onCardTapped(cardId: Int, cardPosition: Int, isSelected: Boolean)
    fun onCardsSuccessFinished()
}
