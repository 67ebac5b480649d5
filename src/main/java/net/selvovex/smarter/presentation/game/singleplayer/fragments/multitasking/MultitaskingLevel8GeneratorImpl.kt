/*
 * Builds the twenty car-and-garage rounds for the eighth multitasking level using five colours.
 * generateRound1 makes one template item per colour, then appends four independently shuffled
 * copies of that set. Each block of five therefore has every colour exactly once, in random order.
 * Durations are then shortened block by block. images lists the five garage targets, and
 * totalRounds reports 20, matching the list length.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel8Generator
import net.selvovex.smarter.R

class MultitaskingLevel8GeneratorImpl: MultitaskingLevel8Generator {
    override val images: List<Int> get() {
        // Five garages in fixed order; each car below is paired with the garage of its own colour
        // as the correct image.
        return listOf(R.drawable.ic_garage_yellow, R.drawable.ic_garage_red, R.drawable.ic_garage_blue, R.drawable.ic_garage_green, R.drawable.ic_garage_brown)
    }

    override fun generate(): List<MultitaskingLevel3Item> {
        return generateRound1()
    }

    private fun generateRound1(): List<MultitaskingLevel3Item> {
        val arr = mutableListOf<MultitaskingLevel3Item>()
        val temp = mutableListOf<MultitaskingLevel3Item>()
        temp.add(MultitaskingLevel3Item(4500, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
        temp.add(MultitaskingLevel3Item(4500, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
        temp.add(MultitaskingLevel3Item(4500, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
        temp.add(MultitaskingLevel3Item(4500, R.drawable.ic_multi1_car_green_2, R.drawable.ic_garage_green))
        temp.add(MultitaskingLevel3Item(4500, R.drawable.ic_multi1_car_brown_2, R.drawable.ic_garage_brown))

        // Each block maps the templates to new items before shuffling. Adding the same objects
        // four times would let the later duration writes on one block change every other block
        // too.
        arr.addAll(temp.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        arr.addAll(temp.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        arr.addAll(temp.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())
        arr.addAll(temp.map { MultitaskingLevel3Item(it.duration, it.image, it.correctImage) }.shuffled())

        // Blocks get 4500, 4200, 3200 and 3000; for example, index 12 is in the third block and
        // gets 3200. The index ranges assume exactly four blocks of five.
        for(i in 5..9)
            arr[i].duration = 4200
        for(i in 10..14)
            arr[i].duration = 3200
        for(i in 15..19)
            arr[i].duration = 3000
        return arr
    }

    /**
     * Must match the 20 items generateRound1 builds.
     */
    override val totalRounds: Int get() {
        return 20
    }
}
