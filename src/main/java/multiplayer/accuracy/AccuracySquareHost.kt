package multiplayer.accuracy

/**
 * The screen of the multiplayer square level; its presenter reaches the squares through the
 * fragment class itself.
 */
interface AccuracySquareHost
