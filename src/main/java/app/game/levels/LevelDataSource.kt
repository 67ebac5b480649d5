package app.game.levels

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator

/**
 * The level data source the grid presenters and their fragments name: the grid generator
 * (cells per round, the count or colour that wins it, columns and rows).
 */
typealias LevelDataSource = BaseGridLayoutLevelGenerator
