/*
 * Presenter contract for the swipe level: the view reports each swiped card's position, direction
 * and item here.
 */
package net.selvovex.presenters.game.multiplayer.level.math

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerMathLevel26Presenter : MultiplayerBaseLevelPresenter {
    fun onSwiped(position: Int, swipeRight: Boolean, trueFalseItem: TrueFalseItem)
}
