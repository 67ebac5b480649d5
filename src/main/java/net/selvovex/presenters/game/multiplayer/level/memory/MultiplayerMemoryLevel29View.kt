/*
 * View contract for level 29: a previous-image display and No-button visibility.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseView

interface MultiplayerMemoryLevel29View : BaseTrueFalseView {

    fun showPrevImage(image: Int)
    fun showNoButton()
    fun hideNoButton()
}
