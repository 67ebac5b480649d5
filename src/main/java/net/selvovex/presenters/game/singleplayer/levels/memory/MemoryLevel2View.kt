/*
 * View contract for the grid memory level: phase titles, plus painting one card by tag or every
 * card in one color.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MemoryLevel2View : BaseGridLayoutLevelView {

    fun setMemorizeYellowCards()
    fun setTapPictureMemorized()
    fun setCardColorByTag(tag: Int, color: Int)
    fun setCardColor(tag: Int, color: Int)
    fun setAllCardsWithColor(color: Int)

}
