package app.game.grid

/**
 * Screen of the text-card grid levels3 TextGridLevelFragment3 (level 113, TextGridHideLevel) and TextGridLevelFragment2 (TextGridLevelPresenter): a BaseTextGridLayoutLevelFragment, which lays out,
 * fills and marks the cards; the screen names the text shown before the first round.
 */
interface TextGridLevelView {

    fun getDefaultText(): String
}
