package app.accuracy

/**
 * The screen of the level where five balls drop and the player picks one; its presenter reaches the
 * fragment's own members through a cast.
 */
interface BallLevelView
