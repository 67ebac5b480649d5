/*
 * View contract for dexterity level 7, adding one title setter for each of rounds 1 to 3.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerDexterityLevel7View : MultiplayerBaseGridLayoutLevelView {

    fun setAskTitle1()

    fun setAskTitle2()

    fun setAskTitle3()
}
