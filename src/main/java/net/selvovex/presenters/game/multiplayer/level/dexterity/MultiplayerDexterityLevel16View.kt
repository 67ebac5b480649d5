/*
 * Adds a per-round winning type lookup and a per-round prompt title to the base grid view.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerDexterityLevel16View : MultiplayerBaseGridLayoutLevelView {
    fun getWinningType(round: Int): Int
    fun setAskTitle(round: Int)
}
