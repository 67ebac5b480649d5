package app.accuracy

/**
 * The screen of the level with eight vertical progress bars and their labels; its presenter reaches the
 * fragment's own members through a cast.
 */
interface ProgressLevelView
