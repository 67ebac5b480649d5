/*
 * Display operations that the nine-card memory presenter drives: card tags, colors, the playback
 * colorization and tap feedback animations.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel20View : BaseLevelView {

    fun setTags(degree: List<Int>)

    fun setMemorizeYellowCards()

    fun setVersion(version: Int)

    fun setTapPictureMemorized()

    fun setAllCardsWithColor(colorWhite: Int)

    /**
     * Each call carries the presenter's current version, and playback advances when the
     * presenter's onCardColorFinished is then called.
     */
    fun colorizeCard(version: Int, tag: Int, waitingColor: Int, correctColor: Int, delay: Long, duration: Long)

    fun animateWinningCard(value: Int)

    fun animateWrongCard(index: Int)

    fun clearPostAnimations()

    fun animateClickCard(index: Int, waitingColor: Int, correctColor: Int, durationClickAnimation: Long)

}
