/*
 * View contract for the color-recall grid level: the presenter paints cards by tag, masks all
 * cards and switches prompts.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelView

interface MemoryLevel8View : BaseGridLayoutLevelView {

    fun setMemorizeYellowCards()

    fun setCardColor(itemClicked: Int, correctColor: Int)

    fun setAllCardsWithColor(resources: Int)

    fun setTapPictureMemorized()

    fun setCardColorByTag(correctColor: Int, tag: Int)
}
