package app.game.level

/**
 * The grid screen, as the dexterity NumberGridFragment (the screen of PairQueueLevel) names it.
 */
typealias NumberGridView = app.game.levels.GridLevelView
