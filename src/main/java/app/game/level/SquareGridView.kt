package app.game.level

/**
 * The grid screen, as the dexterity SquareGridFragment (the screen of SquareCountLevelFragment, the
 * 323 square-count presenter) names it.
 */
typealias SquareGridView = app.game.levels.GridLevelView
