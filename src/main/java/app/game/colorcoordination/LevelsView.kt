package app.game.colorcoordination

/**
 * The card screen 818 of [PairShuffleLevel] (app.palette.LevelsFragment). The presenter reaches it
 * through the grid screen's calls and sets its title on the fragment itself.
 */
interface LevelsView
