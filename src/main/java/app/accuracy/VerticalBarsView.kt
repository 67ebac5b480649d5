package app.accuracy

/**
 * The screen of the level where vertical bars fill and the player taps one; its presenter reaches the
 * fragment's own members through a cast.
 */
interface VerticalBarsView
