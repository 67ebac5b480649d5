package app.game.colorcoordination

/**
 * The image grid screen 831 of [ShuffleGridLevelPresenter2] (app.palette.SquareGridLevelFragment).
 * The presenter calls the fragment itself (lastClickedView, animateZoomOut, animateAskText).
 */
interface ShuffleLevelView
