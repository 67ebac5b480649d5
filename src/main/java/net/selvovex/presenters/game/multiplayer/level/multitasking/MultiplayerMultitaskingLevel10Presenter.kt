/*
 * Declares the multiplayer level calls a view makes when an image is tapped or an animation
 * finishes.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerMultitaskingLevel10Presenter : MultiplayerBaseLevelPresenter {

    fun onAnimationEnded()
    fun onImageClicked(index: Int)
}
