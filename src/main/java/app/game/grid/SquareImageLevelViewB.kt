package app.game.grid

/**
 * Screen of SquareImageLevelPresenterB (levels3 SquareImageGridLevelFragmentB, level 114): a BaseGridLayoutLevelFragment of square
 * image tiles; the presenter reaches it as that fragment, so nothing more is called through this
 * type.
 */
interface SquareImageLevelViewB
