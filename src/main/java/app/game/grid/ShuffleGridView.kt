package app.game.grid

/**
 * Screen of ShuffleGridLevel (levels3 ImageGridLevelFragment2, level 127): a
 * BaseGridLayoutLevelFragment of image cells; the presenter reaches it as that fragment, so
 * nothing more is called through this type.
 */
interface ShuffleGridView
