/*
 * Adds a view call that animates out a clicked color and one that sets the ask title.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel3View : BaseGridLayoutLevelView {

    fun animateOutColorByColor(itemClicked: Int)
    fun setAskTitle(isFindTask: Boolean)
}
