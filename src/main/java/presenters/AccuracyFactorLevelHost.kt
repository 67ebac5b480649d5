package presenters

/**
 * The screen of the multiplayer six-bar level 32; AccuracyFactorLevel reaches its bars through the
 * fragment class itself.
 */
interface AccuracyFactorLevelHost
