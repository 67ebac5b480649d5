package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

/**
 * onImageAnimatedSuccess is what enables swiping, and each swipe disables it again.
 */
interface MultiplayerMultitaskingLevel4Presenter : MultiplayerBaseLevelPresenter {

    fun onSwipedToLeft()
    fun onSwipedToUp()
    fun onSwipedToRight()
    fun onSwipedToBottom()
    fun onImageAnimatedSuccess()
}
