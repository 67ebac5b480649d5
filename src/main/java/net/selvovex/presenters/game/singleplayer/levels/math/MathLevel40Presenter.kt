/*
 * Presenter contract for level 40; the view reports each tapped value here.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MathLevel40Presenter : BaseLevelPresenter {
    fun onPersonClicked(value: String)
}
