package app.game.levels2

/**
 * Screen of the memory levels whose presenter reaches its views through the fragment itself
 * (memory levels 4, 5, 7, 10, 17 and 20): the level id the presenter asks for.
 */
interface MemoryRoundView {

    fun getLevelId(): Int
}
