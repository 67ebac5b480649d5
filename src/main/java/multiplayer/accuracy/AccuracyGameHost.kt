package multiplayer.accuracy

/**
 * The screen of the multiplayer tile level; its presenter reaches the tiles through the fragment
 * class itself.
 */
interface AccuracyGameHost
