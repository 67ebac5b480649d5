/*
 * Presenter contract for a card level; the view reports each tap with card id, position and
 * selection.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MemoryLevel44Presenter: BaseLevelPresenter {

    fun onCardTapped(cardId: Int, cardPosition: Int, isSelected: Boolean)

}
