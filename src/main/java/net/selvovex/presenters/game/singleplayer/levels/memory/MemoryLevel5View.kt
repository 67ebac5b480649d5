/*
 * Declares what MemoryLevel5PresenterImpl drives on screen: card tags and version, coloring all or
 * single cards between waiting and correct colors, tap, wrong and winning animations, and clearing
 * queued animations.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel5View : BaseLevelView {

    fun setMemorizeYellowCards()

    fun setTags(list: List<Int>)

    fun setVersion(version: Int)

    fun setAllCardsWithColor(waiting: Int)

    fun animateClickCard(cardIndex: Int, waitingColor: Int, correctColor: Int, durationAnimation: Long)

    fun animateWrongCard(cardIndex: Int)

    fun animateWinningCard(correctCard: Int)

    fun setTapPictureMemorized()

    fun colorizeCard(version: Int, tag: Int, waital: Int, correct: Int, delay: Long, duration: Long)

    fun clearPostAnimations()
}
