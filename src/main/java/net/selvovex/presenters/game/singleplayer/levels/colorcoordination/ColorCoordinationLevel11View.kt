/*
 * Grid view extended with an ask/memorize title switch and an extra-fifty display setter.
 */
package net.selvovex.presenters.game.singleplayer.levels.colorcoordination

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface ColorCoordinationLevel11View: BaseGridLayoutLevelView {

    fun setAskTitle(isMemorize: Boolean)
    fun setExtraFifty(animate: Boolean, totalWins: Int, totalGold: Int, level: Int)
}
