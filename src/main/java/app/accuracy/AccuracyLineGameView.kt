package app.accuracy

import app.game.base2.LevelView

/**
 * Screen of the six-line level (AccuracyLineGame, which names it AccuracyGameHost):
 * AccuracyLevelFragment. The presenter casts it to the fragment for its lines.
 */
interface AccuracyLineGameView : LevelView
