package multiplayer.accuracy

/**
 * The screen of the multiplayer car-drop level 30; AccuracyLevel30Game reaches the car and the
 * garage through the fragment class itself.
 */
interface AccuracyLevel30Host
