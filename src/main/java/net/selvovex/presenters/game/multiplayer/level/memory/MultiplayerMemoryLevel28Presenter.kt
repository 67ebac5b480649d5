/*
 * Input callbacks for the memory level 28 presenter: a grid item tapped by position, and a general
 * view click.
 */
package net.selvovex.presenters.game.multiplayer.level.memory

import net.selvovex.presenters.game.multiplayer.base.MultiplayerBaseLevelPresenter

interface MultiplayerMemoryLevel28Presenter : MultiplayerBaseLevelPresenter {
    fun onItemClicked(position: Int)
    fun onViewClicked()
}
