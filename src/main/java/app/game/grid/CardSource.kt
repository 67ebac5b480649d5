package app.game.grid

/**
 * Hands out one item (three values) per level and reshuffles its items; ShuffledItemSourceB
 * implements it.
 */
interface CardSource {

    fun getItem(levelId: Int): Triple<Int, Int, Int>

    fun shuffle()
}
