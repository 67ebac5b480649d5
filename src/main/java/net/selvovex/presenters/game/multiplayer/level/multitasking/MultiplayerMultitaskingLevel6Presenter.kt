/*
 * Declares the multiplayer level calls a view makes when a text is tapped or an animation
 * finishes.
 */
package net.selvovex.presenters.game.multiplayer.level.multitasking

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerMultitaskingLevel6Presenter : MultiplayerBaseLevelPresenter {

    fun onTextClicked(text: String)
    fun onAnimationEnded()
}
