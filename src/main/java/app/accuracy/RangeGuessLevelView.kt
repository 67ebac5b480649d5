package app.accuracy

/**
 * The screen of the level where the player guesses a value inside a range; its presenter reaches the
 * fragment's own members through a cast.
 */
interface RangeGuessLevelView
