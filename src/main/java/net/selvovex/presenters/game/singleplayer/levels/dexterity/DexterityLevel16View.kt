/*
 * Declares the view calls the level 16 presenter needs: a winning type and an ask title for each
 * round.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface DexterityLevel16View : BaseGridLayoutLevelView {

    fun getWinningType(round: Int): Int

    fun setAskTitle(round: Int)

}
