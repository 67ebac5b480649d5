package app.game.colorcoordination

/**
 * The card screen 801 of [PairShuffleLevel] (app.palette.StandardLevelsFragment). The presenter
 * reaches it through the grid screen's calls and sets its title on the fragment itself.
 */
interface StandardView
