/*
 * Grid view operations for the color memory level: phase texts, painting all cards or one card by
 * index, and coloring by tag.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MemoryLevel19View : BaseGridLayoutLevelView {
    fun setMemorizeYellowCards()
    fun setCardColorByTag(tagX: Int, tagY: Int)
    fun setAllCardsWithColor(color: Int)
    fun setTapPictureMemorized()
    fun setCardColor(index: Int, color: Int)
}
