/*
 * View contract for the two-phase memory level, adding card-coloring calls on top of the shared
 * multiplayer grid view.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMemoryLevel8View: MultiplayerBaseGridLayoutLevelView {

    fun setMemorizeYellowCards()

    fun setTapPictureMemorized()
    fun setAllCardsWithColor(color: Int)

    fun setCardColor(id: Int, color: Int)
    fun setCardColorByTag(tag: Int, color: Int)
}
