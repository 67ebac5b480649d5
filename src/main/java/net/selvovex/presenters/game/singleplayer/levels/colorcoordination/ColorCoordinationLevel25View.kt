/*
 * Adds an exit animation to the grid view, which the presenter plays after each correct tap.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel25View : BaseGridLayoutLevelView {
    fun animateOut(clicked: Int)
}
