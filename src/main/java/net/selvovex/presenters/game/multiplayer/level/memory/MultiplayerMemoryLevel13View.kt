/*
 * Declares the card-colouring and title calls that the level 13 presenter makes on its grid view
 * during the memorize and recall phases.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMemoryLevel13View : MultiplayerBaseGridLayoutLevelView {
    fun setCardColorByTag(tag: Int, color: Int)
    fun setAllCardsWithColor(color: Int)
    fun setCardColor(tag: Int, color: Int)
    fun setTapPictureMemorized()
    fun setMemorizeYellowCards()
}
