/*
 * Declares the view contract for the first color grid level, adding a question-title toggle.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel1View : BaseGridLayoutLevelView {

    fun setAskTitle(show: Boolean)

}
