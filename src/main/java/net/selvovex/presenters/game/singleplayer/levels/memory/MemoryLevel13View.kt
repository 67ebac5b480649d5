/*
 * Declares the grid calls MemoryLevel13PresenterImpl uses to switch titles, cover all cards in one
 * color and recolor cards by tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MemoryLevel13View : BaseGridLayoutLevelView {
    fun setTapPictureMemorized()
    fun setMemorizeYellowCards()
    fun setCardColorByTag(tag: Int, color: Int)
    fun setAllCardsWithColor(color: Int)
    fun setCardColor(tag: Int, color: Int)
}
