/*
 * Extends the grid level view with the memorize-image prompts and a round count supplied by the
 * view.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface BaseMemorizeImageLevelView : BaseGridLayoutLevelView {
    fun setMemorizeNextImageText()
    fun setTapPictureMemorized()
    fun getTotalRounds(): Int
}
