/*
 * Screen calls for a card-flip memory level: images laid out in columns with a card background,
 * memorize and play texts, flips between image and card faces one at a time or all together, and
 * disabling a card. One overload also takes offFlipCardId and a Long delay.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * The level's screen: what MultiplayerMemoryLevel2PresenterImpl asks of it.
 */
interface MultiplayerMemoryLevel2View : MultiplayerBaseLevelView
{
    fun setMemorizeText()
    fun setPlayText()
    fun setImages(imagesList: List<Int>, cardBackground: Int, columns: Int)
    fun animateAllFlipToCardImage()
    fun animateFlipToCardImage(cardId: Int)
    fun animateFlipToCardImage(cardId: Int, offFlipCardId: Int, delay: Long)
    fun animateFlipToImage(cardId: Int)
    fun animateAllFlipToImage()
    fun disableCard(cardId: Int)
}
