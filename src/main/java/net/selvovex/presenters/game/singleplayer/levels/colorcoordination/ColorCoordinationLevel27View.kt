/*
 * Grid view contract that also supplies the round count this level's presenter reports.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel27View : BaseGridLayoutLevelView {
    fun getTotalRounds(): Int
}
