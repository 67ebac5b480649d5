package presenters

/**
 * The screen of the multiplayer timed-fill level 35; TimedTargetLevel reaches its progress bar
 * through the fragment class itself.
 */
interface TimedTargetLevelHost
