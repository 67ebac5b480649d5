/*
 * Lists the card-grid operations the two-phase card-sequence presenter drives. The version and
 * colour arguments come straight from that presenter's generated round.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel15View : BaseLevelView {
    fun setTags(cards: List<Int>)
    fun setMemorizeYellowCards()
    fun colorizeCard(version: Int, cardIndex: Int, waitingColor: Int, correctColor: Int, delay: Long, duration: Long)
    fun setAllCardsWithColor(waitingColor: Int)
    fun setTapPictureMemorized()
    fun setVersion(version: Int)
    fun animateWrongCard(wrongIndex: Int)
    fun animateWinningCard(winningIndex: Int)
    fun animateClickCard(cardIndex: Int, waitingColor: Int, correctColor: Int, duration: Long)
    fun clearPostAnimations()
}
