package app.game.grid

/**
 * Screen of the text-card grid levels3 TextCardGridLevelFragment (level 103, TextGridLevel): a BaseTextGridLayoutLevelFragment, which lays out,
 * fills and marks the cards; the screen names the text shown before the first round.
 */
interface TextCardGridView {

    fun getDefaultText(): String
}
