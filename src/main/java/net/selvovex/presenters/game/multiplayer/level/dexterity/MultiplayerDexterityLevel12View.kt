/*
 * View contract for a multiplayer grid level with a separate title setter for each of three
 * rounds.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerDexterityLevel12View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle1()
    fun setAskTitle2()
    fun setAskTitle3()
}
