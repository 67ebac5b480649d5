/*
 * Grid level presenter contract that also reports whether play is in the memorizing phase.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelPresenter

interface BaseMemorizeImagePresenter : BaseGridLayoutLevelPresenter {
    fun isMemorizeSection(): Boolean
}
