/*
 * Supplies the 20 car items for a garage-matching level: each item pairs a car drawable with the
 * garage it belongs in and a display duration. generate builds six shuffled groups of red, blue
 * and brown cars, adds a final blue and a final brown, and then shortens durations in blocks of
 * five so later cars move faster.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel8Generator
import net.selvovex.smarter.R

class MultitaskingLevel16GeneratorImpl : MultitaskingLevel8Generator {

    /**
     * A new list is built on each read, and it offers five garages while the cars use only red,
     * blue and brown.
     */
    override val images: List<Int> get() {
        return listOf(
            R.drawable.ic_garage_yellow,
            R.drawable.ic_garage_red,
            R.drawable.ic_garage_blue,
            R.drawable.ic_garage_green,
            R.drawable.ic_garage_brown
        )
    }

    override fun generate(): List<MultitaskingLevel3Item> {
        return generateRound1()
    }

    private fun generateRound1(): List<MultitaskingLevel3Item> {

        val items = ArrayList<MultitaskingLevel3Item>()

        val baseItems = ArrayList<MultitaskingLevel3Item>().apply {
            add(MultitaskingLevel3Item(3400, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
            add(MultitaskingLevel3Item(3400, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
            add(MultitaskingLevel3Item(3400, R.drawable.ic_multi1_car_brown_2, R.drawable.ic_garage_brown))
        }

        // Each group holds new copies, so changing one item's duration later does not change any
        // other position.
        items.addAll(baseItems.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        items.addAll(baseItems.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        items.addAll(baseItems.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        items.addAll(baseItems.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        items.addAll(baseItems.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        items.addAll(baseItems.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())

        // Drops the red car, since baseItems itself is never shuffled, and adds the blue and brown
        // objects themselves, bringing the count from 18 to 20, matching totalRounds.
        baseItems.removeAt(0)
        items.addAll(baseItems)

        // Durations fall by position: items 0–4 keep 3400, 5–9 get 3100, 10–14 get 2900 and 15–19
        // get 2600.
        for (i in 5 until 10) {
            items[i].duration = 3100
        }

        for (i in 10 until 15) {
            items[i].duration = 2900
        }

        for (i in 15 until 20) {
            items[i].duration = 2600
        }

        return items
    }

    /**
     * Equals the 20 items that generate returns.
     */
    override val totalRounds: Int get() {
        return 20
    }

}
