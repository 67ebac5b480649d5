/*
 * Declares the level 2 callbacks the view sends: a card tap, and the signal that all cards are
 * finished.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerMemoryLevel2Presenter : MultiplayerBaseLevelPresenter {

    fun onCardsSuccessFinished()
    fun onCardTapped(image : Int, index : Int, flag: Boolean)

}
