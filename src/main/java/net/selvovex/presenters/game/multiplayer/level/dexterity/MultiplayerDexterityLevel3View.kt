/*
 * Level 3 view, adding one ask-title setter per round, chosen by the presenter's round number.
 */
package net.selvovex.presenters.game.multiplayer.level.dexterity

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerDexterityLevel3View : MultiplayerBaseGridLayoutLevelView {
    fun setAskTitle1()
    fun setAskTitle2()
    fun setAskTitle3()
}
