package app.game.grid

/**
 * Screen of the text-card grid levels3 TextGridLevelFragment (level 108, WordGridHideLevel): a BaseTextGridLayoutLevelFragment, which lays out,
 * fills and marks the cards; the screen names the text shown before the first round.
 */
interface TextGridLevelView2 {

    fun getDefaultText(): String
}
