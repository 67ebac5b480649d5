/*
 * Grid view plus the title switch and a call that animates out cells by color value.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel13View: BaseGridLayoutLevelView {

    fun setAskTitle(isMemorize: Boolean)
    fun animateOutColorByColor(color: Int)
}
