package app.game.level2

import app.game.levels.GridLevelView

/**
 * Screen of CardMatchPresenter (AltNumberGridFragment): the card grid it shakes, clears and deals
 * again through the grid screen's steps.
 */
interface CardMatchView : GridLevelView
