/*
 * Grid view for level 31, with one title setter for each of the presenter's five rounds plus an
 * animate-out call made on each matching click.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel31View : BaseGridLayoutLevelView {

    fun setAskTitle1()

    fun setAskTitle2()

    fun setAskTitle3()

    fun setAskTitle4()

    fun setAskTitle5()

    fun animateOutColorById(viewId: Int)

}
