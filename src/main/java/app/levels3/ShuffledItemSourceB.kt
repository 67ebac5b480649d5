/*
 * Works like ShuffledItemSourceA over its own four triples. Level ids 1 to 4 index the list from
 * one, and any other id throws. shuffle changes in place which triple each later id returns.
 */
package app.levels3

import app.game.grid.CardSource
import net.selvovex.smarter.R

class ShuffledItemSourceB : CardSource {
    val items = ArrayList<Triple<Int, Int, Int>>()

    init {
        items.add(Triple(R.drawable.bulb, R.drawable.brightness, 1))
        items.add(Triple(R.drawable.ice_cream, R.drawable.temperature, 3))
        items.add(Triple(R.drawable.earth, R.drawable.colour, 2))
        items.add(Triple(R.drawable.battery, R.drawable.energy, 1))
    }

    override fun getItem(levelId: Int): Triple<Int, Int, Int> = items[levelId - 1]

    override fun shuffle() {
        items.shuffle()
    }
}
