/*
 * Presenter contract for MathLevel26 that adds onSwiped, which reports a swiped card, its position
 * and the swipe direction.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.entities.levels.logic.TrueFalseItem
import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MathLevel26Presenter : BaseLevelPresenter {

    fun onSwiped(position: Int, positive: Boolean, item: TrueFalseItem)

}
