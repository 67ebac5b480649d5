/*
 * Declares the view operations that level 19 uses to cover, colour and reveal grid cards and to
 * switch its memorize and tap prompts.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseGridLayoutLevelView

interface MultiplayerMemoryLevel19View : MultiplayerBaseGridLayoutLevelView {

    fun setAllCardsWithColor(color: Int)
    fun setCardColor(position: Int, color: Int)
    fun setCardColorByTag(cardsPictureResource: Int, color: Int)
    fun setMemorizeYellowCards()
    fun setTapPictureMemorized()

}
