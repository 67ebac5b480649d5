/*
 * Extends the base grid presenter with shouldAnimateOut, a per-item check on whether a tile may
 * animate out.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface ColorCoordinationLevel31Presenter : BaseGridLayoutLevelPresenter {

    fun shouldAnimateOut(number: Int): Boolean

}
