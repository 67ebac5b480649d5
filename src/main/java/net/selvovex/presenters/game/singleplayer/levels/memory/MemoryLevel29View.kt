/*
 * Extends the true/false view with toggling of the No button and display of a previous image.
 */
package net.selvovex.presenters.game.singleplayer.levels.memory

import net.selvovex.presenters.game.singleplayer.levels.base.BaseTrueFalseView

interface MemoryLevel29View : BaseTrueFalseView {

    fun showNoButton()
    fun hideNoButton()
    fun showPrevImage(prevImage: Int)

}
