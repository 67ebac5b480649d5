/*
 * View calls for level 32: phase titles and recoloring single cards by tag, either at once or with
 * animation.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MemoryLevel32View: BaseGridLayoutLevelView {

    fun setMemorizeYellowCards()

    fun setTapPictureMemorized()

    fun setCardColorByTag(tag: Int, color: Int)

    fun setCardColorByTagWithAnimation(tag: Int, color: Int)

    fun setCardColor(tag: Int, color: Int)
}
