/*
 * Adds three round-specific title callbacks to the grid level view, one per round.
 */
package net.selvovex.presenters.game.singleplayer.levels.dexterity

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface DexterityLevel7View : BaseGridLayoutLevelView{

    fun setAskTitle1()

    fun setAskTitle2()

    fun setAskTitle3()

}
