package app.game.level2

/**
 * The grid screen, as ChoiceGridFragment (the screen of PairSumLevel) names it.
 */
typealias ChoiceView = app.game.levels.GridLevelView
