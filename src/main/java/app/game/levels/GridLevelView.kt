package app.game.levels

/**
 * Screen side of a grid level: the cards are laid out in a grid that the presenter fills, reveals,
 * shakes and animates. BaseGridLayoutLevelFragment implements it.
 */
interface GridLevelView {

    fun revealCards(x1: Int, x2: Int, x3: Int, halfFlip: Boolean)

    fun shakeCards(matchX1: Int, matchX2: Int, offset: Int)

    fun shakeMatchingCards(firstName: Int, lastName: Int, offset: Int)

    fun clearChildAnimations() {}

    fun animateChoices(outNameX: Int, outNameY: Int, choises: List<*>)

    fun updateGrid(columns: Int, rows: Int, choises: List<*>)

    fun getDefaultText(): String
}
