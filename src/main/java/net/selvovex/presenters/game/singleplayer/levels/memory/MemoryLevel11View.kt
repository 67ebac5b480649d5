/*
 * Declares the card-grid operations the level-11 presenter drives: laying out images, flipping one
 * or all cards, disabling matched cards and switching texts.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel11View : BaseLevelView {

    fun setImages(images: List<Int>, background: Int, column: Int)
    fun animateFlipToImage(position: Int)
    fun animateAllFlipToImage()
    fun animateFlipToCardImage(position: Int)
    fun animateFlipToCardImage(position: Int, imageId: Int, delay: Long)
    fun animateAllFlipToCardImage()
    fun disableCard(position: Int)
    fun setMemorizeText()
    fun setPlayText()

}
