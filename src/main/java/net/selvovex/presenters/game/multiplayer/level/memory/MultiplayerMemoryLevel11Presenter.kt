/*
 * Input the memory view reports to its presenter: every pair cleared, or a card tapped with its
 * image, position and enemy flag.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerMemoryLevel11Presenter : MultiplayerBaseLevelPresenter {

    fun onCardsSuccessFinished()
    fun onCardTapped(image: Int, position: Int, isEnemy: Boolean)
}
