package app.game.colorcoordination

/**
 * The card screen of [PairGridLevelPresenter] (app.palette.CardViewLevelFragment,
 * app.levels3.NumberCardFragment): how many cards it shows, the shakes that answer a tap, and the
 * round's grid.
 */
interface CardLevelView {

    fun getCountForLevel(): Int

    fun shakeMatchingCards(value: Int, extra: Int, cardId: Int)

    fun shakeCards(value: Int, extra: Int, cardId: Int)

    fun clearChildAnimations()

    fun updateGrid(columns: Int, rows: Int, choises: List<*>)
}
