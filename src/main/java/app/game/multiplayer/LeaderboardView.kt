package app.game.multiplayer

/**
 * The multiplayer card-grid screen (MultiplayerBaseGridLayoutLevelFragment): the grid is rebuilt for
 * a round, and single cards, found by index in a cols x rows grid, pulse, shake or zoom out. The grid
 * presenters (MultiplayerSimpleGridLevel, MultiplayerSixGridLevel...) drive it.
 */
interface LeaderboardView {

    fun updateGrid(cols: Int, rows: Int, choises: List<*>)

    fun pulseByIndex(index: Int, cols: Int, rows: Int)

    fun shakeByIndex(index: Int, cols: Int, rows: Int)

    fun zoomOutSome(index: Int, cols: Int, rows: Int, onWrongClick: Boolean)

    /** Stops the card animations; the fragment clears each grid child after this. */
    fun clearChildAnimations() {}
}
