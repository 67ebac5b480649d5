package net.selvovex.presenters.game.singleplayer.levels.base

import net.selvovex.presenters.game.base.BaseLevelPresenter
import app.game.levels.ChoiceSelector

interface BaseGridLayoutLevelPresenter : BaseLevelPresenter, ChoiceSelector {

    /**
     * Called on a cell tap with its value and grid position.
     */
    fun onItemClicked(value: Int, column: Int, row: Int)

    /**
     * BaseGridLayoutLevelFragment hosts these presenters too: a tapped cell and the grid's layout
     * come in under the app names (app.game.levels.ChoiceSelector).
     */
    override fun onTileTapped(index: Int, id: Int, viewId: Int) = onItemClicked(index, id, viewId)

    override fun showGrid() = updateViewGeneratedGame()
}
