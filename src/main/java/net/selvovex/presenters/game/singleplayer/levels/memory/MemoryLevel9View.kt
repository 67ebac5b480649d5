/*
 * View contract for the ordered-flash level: the presenter drives card colors, tags, hint state
 * and tap feedback through it.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel9View : BaseLevelView {

    fun clearPostAnimations()

    fun setTags(list: MutableList<Int>)

    fun setMemorizeYellowCards()

    /**
     * The presenter passes delay 1700 and duration 1000 for the first card, then delay 500.
     */
    fun colorizeCard(versionFirst: Int, next: Int, waitingColor: Int, correctColor: Int, delay: Long, duration: Long)

    fun setTapPictureMemorized()

    fun animateClickCard(tag: Int, pastColor: Int, correctColor: Int, durationClickAnimation: Long)

    fun animateWinningCard(tag: Int)

    fun animateWrongCard(tag: Int)

    fun setVersion(version: Int)

    fun setAllCardsWithColor(color: Int)
}
