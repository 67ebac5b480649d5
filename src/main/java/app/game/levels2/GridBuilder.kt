package app.game.levels2

import android.widget.ImageView
import app.ui.util.RandomUtils

/**
 * Colours grid tiles. A tile is an image view whose colour is its colour filter, so resetting a
 * tile is clearColorFilter().
 */
object GridBuilder {

    @JvmStatic
    fun setTileColor(tile: ImageView, color: Int) {
        tile.setColorFilter(color)
    }

    @JvmStatic
    fun applyTileColor(tile: ImageView, color: Int) {
        tile.setColorFilter(color)
    }

    /**
     * Appends two random cells, the first drawn from min1..max1 and the second from min2..max2.
     */
    @JvmStatic
    fun addGridRange(min1: Int, max1: Int, min2: Int, max2: Int, values: MutableList<Int>) {
        values.add(RandomUtils.randomInRange(min1, max1))
        values.add(RandomUtils.randomInRange(min2, max2))
    }

    /**
     * Adds the first card of a deck and returns the empty list that receives one correct/wrong
     * flag per following card (the callers read the card back with last()).
     */
    @JvmStatic
    fun <T> buildGrid(cards: MutableList<T>, first: T): ArrayList<Boolean> {
        cards.add(first)
        return ArrayList()
    }
}
