package app.game.level2

/**
 * The grid screen, as SumGridFragment (the screen of SumPairsGridLevel) names it.
 */
typealias GridView = app.game.levels.GridLevelView
