/*
 * Presenter contract for level 8; the view reports each new piece order here.
 */
package net.selvovex.presenters.game.singleplayer.levels.math

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MathLevel8Presenter : BaseLevelPresenter {
    fun onRearranged(items: List<String>)
}
