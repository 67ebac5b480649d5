/*
 * Declares the view operations the level-3 grid memory presenter uses to set phase titles and
 * paint cards by index, by tag or all at once.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMemoryLevel3View : MultiplayerBaseGridLayoutLevelView {

    fun setMemorizeYellowCards()

    fun setTapPictureMemorized()

    fun setAllCardsWithColor(colorFail: Int)

    fun setCardColor(index: Int, correctColor: Int)

    fun setCardColorByTag(tag: Int, color: Int)
}
