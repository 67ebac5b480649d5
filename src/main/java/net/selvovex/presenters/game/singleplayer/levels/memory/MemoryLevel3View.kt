/*
 * Screen operations the card-matching presenter drives: the phase texts, laying out images with a
 * card back and a column count, face-up and face-down flips of single cards or all cards, and
 * disabling matched cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel3View: BaseLevelView {

    fun setMemorizeText()
    fun setPlayText()
    fun setImages(imagesList: List<Int>, cardBackground: Int, columns: Int)
    fun animateAllFlipToCardImage()
    fun animateFlipToCardImage(cardId: Int)
    fun animateFlipToCardImage(cardId: Int, offFlipCardId: Int, delay: Long)
    fun animateFlipToImage(cardId: Int)
    fun animateAllFlipToImage()
    fun disableCard(cardId: Int)

    fun getTotalRounds(): Int
}
