package app.game.grid

/**
 * Screen of ListedGridLevel (levels3 SquareImageGridLevelFragment, level 137): a BaseGridLayoutLevelFragment of square
 * image tiles; the presenter reaches it as that fragment, so nothing more is called through this
 * type.
 */
interface SquareImageLevelView
