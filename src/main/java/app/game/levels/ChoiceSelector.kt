package app.game.levels

/**
 * Presenter of a grid level: the grid screen (BaseGridLayoutLevelFragment, CardGridLevelFragment)
 * hands it each tapped tile and asks it to lay the grid out.
 */
interface ChoiceSelector : LevelPresenter {

    fun onTileTapped(index: Int, id: Int, viewId: Int)

    fun showGrid()
}
