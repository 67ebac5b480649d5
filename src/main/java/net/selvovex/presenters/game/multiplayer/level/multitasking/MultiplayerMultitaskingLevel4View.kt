/*
 * Declares the view calls the swipe level needs: show an image, build the failure text, and replay
 * the animation.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelView

interface MultiplayerMultitaskingLevel4View : MultiplayerBaseLevelView {

    fun updateImage(resourceId: Int)
    fun getFailedText(lastSwipeText: String, swipeText: String): String
    fun animateFromLeftToRigh()
}
