package app.accuracy

import app.game.base2.LevelView

/**
 * Screen of the four-line level (LineEstimateLevel): AccuracyLevel3Fragment. The presenter casts it
 * to the fragment for its lines, so it adds nothing to the level screen's steps.
 */
interface LineEstimateLevelView : LevelView
