/*
 * The view contract for the flip-card level: it shows the image grid, flips single cards or all
 * cards, and marks failed and correct cards.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel44View : BaseLevelView {
    fun animateFlipToImage(index: Int)
    fun animateAllFlipToImage()
    fun animateAllFlipToCardImage()
    fun setImages(imageList: List<Int>, cardBackground: Int, columns: Int)
    fun animateFailed(index: Int)
    fun setMemorizeText()
    fun animateCorrectImages(correctIndices: List<Int>)
}
