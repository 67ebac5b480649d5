package multiplayer.accuracy

/**
 * The screen of the multiplayer six-line level 27; AccuracyLevel27Game reaches its lines through
 * the fragment class itself.
 */
interface AccuracyLevel27Host
