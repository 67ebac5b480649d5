package app.game.grid

/**
 * Screen of ChoiceLevelPresenter: app.level.ui.SquareGridLevelFragment, a grid of square image
 * tiles. The presenter asks it to show the round's instruction (tap the tiles, or, when the round
 * is inverted, the others); its levels name that step updateAskText (levels3 ChoiceLevelFragment)
 * or showMessage (levels3 TutorialFragment2) and override one of them.
 */
interface GridLayoutView {

    fun showInstruction(show: Boolean) = updateAskText(show)

    fun updateAskText(tap: Boolean) = showMessage(tap)

    fun showMessage(show: Boolean) {}
}

/** ChoiceLevelPresenter's name for its screen. */
typealias RangeLevelView = GridLayoutView
