package app.game.grid

/**
 * Screen of SingleTargetLevel (levels3 PictureGridLevelFragment, level 107; GridImagesLevelFragment,
 * level 136): a BaseGridLayoutLevelFragment of image tiles; the presenter reaches it as that
 * fragment, so nothing more is called through this type.
 */
interface GridLevelView3
