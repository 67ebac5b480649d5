package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel8View : BaseGridLayoutLevelView {
    /**
     * Called with the value of the tapped item.
     */
    fun animateOutColorByColor(color: Int)

    /**
     * Level 8 always passes false.
     */
    fun setAskTitle(askColor: Boolean)
}
