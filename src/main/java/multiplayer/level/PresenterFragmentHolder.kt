package multiplayer.level

/**
 * The screen of the multiplayer swipe level; its presenter reaches it through the fragment class
 * itself.
 */
interface PresenterFragmentHolder
