package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

/**
 * setImages gets the order to display. animateToImage plays after a correct click, and its end
 * must be reported through onAnimationEnded.
 */
interface MultiplayerMultitaskingLevel10View : MultiplayerBaseLevelView {

    fun setImages(images: List<Int>, text: String)
    fun animateToImage(index: Int)
}
