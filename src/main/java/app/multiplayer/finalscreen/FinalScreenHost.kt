package app.multiplayer.finalscreen

/**
 * The final multiplayer screen as its presenter holds it; the presenter reaches the screen's
 * result states through the fragment itself.
 */
interface FinalScreenHost
