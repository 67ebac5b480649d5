/*
 * Builds the fixed-length sequence of car-and-garage rounds for the third multitasking level,
 * where each item pairs a car image with the garage image of the same colour and a display
 * duration. generate delegates to generateRound1, which draws three random slot values once and
 * uses them to order the cars in four segments around a fixed block. It then shortens durations by
 * position. getImages supplies the three garage targets, and getTotalRounds reports 15, the length
 * the builder produces.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.multitasking

import net.selvovex.entities.levels.multitasking.MultitaskingLevel3Item
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel3Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom

class MultitaskingLevel3GeneratorImpl: MultitaskingLevel3Generator {
    /**
     * Returns the three garages in yellow, red, blue order; every item built below uses one of
     * these as its correct image.
     */
    override fun getImages(): List<Int> {
        return listOf(R.drawable.ic_garage_yellow, R.drawable.ic_garage_red, R.drawable.ic_garage_blue)
    }

    /**
     * Builds a new list on each call, since generateRound1 creates new items and redraws its
     * random slots every time.
     */
    override fun generate(): List<MultitaskingLevel3Item> {
        return generateRound1()
    }

    private fun generateRound1(): List<MultitaskingLevel3Item> {
        // Items are appended in five segments of 1, 3, 3, 5 and 3 entries, 15 in all; the duration
        // loops at the end and getTotalRounds both rely on that length.
        val arr = mutableListOf<MultitaskingLevel3Item>()

        // Each slot value is drawn once and reused. rySlot4 decides both the first item and the
        // five-item segment, so those two parts always vary together.
        val rySlot4 = RRandom.randInt(3)
        val rySlot5 = RRandom.randInt(3)
        val rySlot6 = RRandom.randInt(3)

        when(rySlot4) {
            // The list is still empty here, so inserting at index 0 puts this item first just as
            // an append would; any value other than 0 or 1 falls through to blue.
            0 -> arr.add(0, MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
            1 -> arr.add(0, MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))
            else -> arr.add(0, MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
        }

        // Indices 1 to 3 are the same in every generated list.
        arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow, R.drawable.ic_garage_yellow))
        arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))
        arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))

        // Indices 4 to 6: depending on rySlot5, yellow comes first, second or third, with red and
        // blue filling the other places.
        when(rySlot5) {
            0 -> {
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue, R.drawable.ic_garage_blue))
            }
            1 ->  {
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue, R.drawable.ic_garage_blue))
            }
            else ->  {
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
            }
        }

        when {
            // Indices 7 to 11. Conditions are tested in order, so rySlot5 only matters when
            // rySlot4 is neither 0 nor 1. For example, rySlot4 = 2 with rySlot5 = 2 gives blue,
            // red, blue, yellow, blue. rySlot4 = 0 gives blue, red, blue, red, yellow whatever
            // rySlot5 is.
            rySlot4 == 0 -> {arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))

                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
            }
            rySlot4 == 1 -> {arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))

                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
            }
            rySlot5 == 2 -> {arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))

                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
            }
            else -> {arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red_2, R.drawable.ic_garage_red))

                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue_2, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
            }
        }

        // Indices 12 to 14: values 0 and 1 both give red, blue, yellow; any other value gives
        // blue, yellow, red.
        when(rySlot6) {
            0 -> {
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
            }
            1 -> {
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
            }
            else -> {
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_blue, R.drawable.ic_garage_blue))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_yellow_2, R.drawable.ic_garage_yellow))
                arr.add(MultitaskingLevel3Item(6000, R.drawable.ic_multi1_car_red, R.drawable.ic_garage_red))
            }
        }

        // Durations step down by position. Indices 0 to 4 keep 6000. The two loops overlap at
        // index 10, and the second runs last, so index 10 ends at 3800. The result is 4800 for
        // indices 5 to 9 and 3800 for indices 10 to 14. Index 14 must exist, which holds because
        // exactly 15 items were added above.
        for(i in 5..10)
            arr[i].duration = 4800
        for(i in 10..14)
            arr[i].duration = 3800
        return arr
    }

    /**
     * Must stay equal to the number of items generateRound1 adds.
     */
    override fun getTotalRounds(): Int {
        return 15
    }
}
