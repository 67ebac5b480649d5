/*
 * View operations driven by MemoryLevel18PresenterImpl: laying out image cards, flipping single,
 * paired or all cards, disabling matched cards and switching phase text.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel18View : BaseLevelView {

    fun setImages(imagesList: List<Int>, backgroundColor: Int, columns: Int)
    fun animateFlipToCardImage(cardId: Int, otherCardId:Int, animationDelay: Long)
    fun animateAllFlipToCardImage()
    fun animateAllFlipToImage()
    fun animateFlipToCardImage(cardId: Int)
    fun animateFlipToImage(cardId: Int)
    fun disableCard(cardId: Int)
    fun setMemorizeText()
    fun setPlayText()
}
