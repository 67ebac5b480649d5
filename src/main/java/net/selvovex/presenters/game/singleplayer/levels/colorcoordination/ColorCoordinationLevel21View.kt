/*
 * Declares the grid view for the tap-the-color level, adding an exit animation for one cell.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel21View : BaseGridLayoutLevelView {

    fun animateOut(position: Int)

}
