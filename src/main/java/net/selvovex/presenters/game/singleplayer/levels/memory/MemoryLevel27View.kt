/*
 * Interface for level 27's view: sets the grid size and phase prompts, colours a card by value
 * after a delay, runs tap and win or fail animations, and resets backgrounds.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.base.BaseLevelView

interface MemoryLevel27View : BaseLevelView {

    fun setValues(columns: Int, rows: Int)

    fun setMemorizeYellowCards()

    fun setVersion(version: Int)

    fun setTapPictureMemorized()

    fun setCorrectCards(correctList: List<Int>)

    fun animateClickCard(row: Int, durationClickAnimation: Long)

    fun colorizeCard(version: Int, row: Int, delay: Long, duration: Long)

    fun clearPostAnimations()

    fun animateWinningCard(pollFirst: Int)

    fun animateWrongCard(row: Int)

    fun resetAllBackgrounds()
}
