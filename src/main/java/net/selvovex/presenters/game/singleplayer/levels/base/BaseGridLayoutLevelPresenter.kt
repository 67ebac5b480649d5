package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter

interface BaseGridLayoutLevelPresenter : BaseLevelPresenter {

    /**
     * Called on a cell tap with its value and grid position.
     */
    fun onItemClicked(value: Int, column: Int, row: Int)
}
