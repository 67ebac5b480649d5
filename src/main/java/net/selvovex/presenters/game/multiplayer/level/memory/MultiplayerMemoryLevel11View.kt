/*
 * View operations the memory presenter drives: laying out images with a card back and column
 * count, flipping one card or all of them, a delayed pair flip, disabling cards, and memorize/play
 * captions.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMemoryLevel11View : MultiplayerBaseLevelView {
    fun setImages(imageRids: List<Int>, cardBackground: Int, columns: Int)
    fun animateAllFlipToImage()
    fun disableCard(image: Int)
    fun animateFlipToImage(image: Int)
    fun animateFlipToCardImage(image: Int, image2: Int, delay: Long)
    fun animateFlipToCardImage(image: Int)
    fun setMemorizeText()
    fun setPlayText()
    fun animateAllFlipToCardImage()

}
