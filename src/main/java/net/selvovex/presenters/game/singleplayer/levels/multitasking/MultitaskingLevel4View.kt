/*
 * View side of the swipe level: it shows an item image, animates it after a save-me, and builds
 * the failure message.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelView

interface MultitaskingLevel4View: BaseLevelView {

    fun updateImage(id: Int)

    fun animateFromLeftToRigh()

    fun getFailedText(lastSwipedText: String, correctSwiprText: String): String
}
