package app.accuracy

import app.game.base2.LevelView

/**
 * Screen of the tile-order level (TileQueueLevel): levels2 GridLevelFragment. The presenter casts it
 * to the fragment for its grid, so it adds nothing to the level screen's steps.
 */
interface TileQueueLevelView : LevelView
