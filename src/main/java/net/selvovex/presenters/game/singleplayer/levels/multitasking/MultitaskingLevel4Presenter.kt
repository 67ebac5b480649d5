/*
 * Input events for the swipe level: four swipe directions, plus the end of an image animation,
 * which unlocks swiping.
 */
package net.selvovex.presenters.game.singleplayer.levels.multitasking

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface MultitaskingLevel4Presenter: BaseLevelPresenter {

    fun onSwipedToLeft()

    fun onSwipedToUp()

    fun onSwipedToRight()

    fun onSwipedToBottom()

    fun onImageAnimatedSuccess()
}
