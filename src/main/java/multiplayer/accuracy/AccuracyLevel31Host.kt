package multiplayer.accuracy

/**
 * The screen of the multiplayer rotation level 31; AccuracyLevel31Game reaches its circles and
 * buttons through the fragment class itself.
 */
interface AccuracyLevel31Host
