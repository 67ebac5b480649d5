/*
 * Generates the bulb layout and the target counts for each round of the light bulb level. generate
 * picks a target number for each of three bulb images, stores the targets in fields, then fills
 * the grid with a starting mix whose counts are pushed away from those targets. getAskTitle and
 * getCorrectCounts read those fields, so they reflect the latest generate call and are 0 before
 * the first one. getNextImage sets the order in which a tapped bulb cycles through the three
 * images.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.dexterity

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.dexterity.DexterityLevel23Generator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class DexterityLevel23GeneratorImpl : DexterityLevel23Generator {

    /**
     * Target counts for the disabled, plain and green images, written by generate and read by
     * getAskTitle and getCorrectCounts.
     */
    private var greyBulbs: Int =0
    private var yellowBulbs: Int = 0
    private var greenBulbs: Int = 0

    override fun generate(roundNumber: Int): List<RPairDouble<Int, Int>> {

        val values = ArrayList<RPairDouble<Int, Int>>()
        val columnsAndRows = getColumnsAndRows(roundNumber)
        val columns = columnsAndRows.first!!
        val rows = columnsAndRows.second!!
        val fields = columns * rows

        // Both targets fall between 25% and 35% of the cells and green takes the rest, e.g. round
        // 1 has 28 cells, so grey and yellow are bounded by 7 and 9 (9.8 truncates) and green gets
        // 28 minus both, at least 10.
        greyBulbs = RRandom.randInt(
                (fields.toFloat() * 0.25f).toInt(),
                (fields.toFloat() * 0.35f).toInt()
        )
        yellowBulbs = RRandom.randInt(
                (fields.toFloat() * 0.25f).toInt(),
                (fields.toFloat() * 0.35f).toInt()
        )
        greenBulbs = fields - greyBulbs- yellowBulbs

        // Starting count of disabled bulbs, bounded by 10% and 40% of the cells (2 and 11 for 28
        // cells); if it equals the target it is lowered by one, so the starting count differs from
        // it.
        var greyBulbCount = RRandom.randInt(
                (fields.toFloat() * 0.1f).toInt(),
                (fields.toFloat() * 0.4f).toInt()
        )

        if(greyBulbCount == greyBulbs) {
            greyBulbCount--
        }

        // This count sets how many plain bulb images are placed, so it is compared with
        // yellowBulbs, the target paired with that image.
        var greenBulbCount = RRandom.randInt(
                (fields.toFloat() * 0.1f).toInt(),
                (fields.toFloat() * 0.4f).toInt()
        )
        if(greenBulbCount== yellowBulbs) {
            greenBulbCount--
        }

        // The green image fills every remaining cell, so the list has one entry per grid cell.
        val yellowCount = fields - greyBulbCount - greenBulbCount

        // Entries come out grouped by image; each carries that image's target count as first and
        // its drawable as second.
        for (valInd in 0 until greenBulbCount) {
            values.add(
                    RPairDouble(yellowBulbs, R.drawable.ic_bulb_image_72dp)
            )
        }

        for (valInd in 0 until greyBulbCount) {
            values.add(
                    RPairDouble(greyBulbs, R.drawable.ic_bulb_disabled_72dp)
            )
        }

        for (value in 0 until yellowCount) {
            values.add(
                    RPairDouble(greenBulbs, R.drawable.ic_bulb_image_green_72dp)
            )
        }

        return values
    }

    override fun getColumnsAndRows(roundNumber: Int): RPairDouble<Int, Int> {
        // Rounds 4 and 5 share a 7 by 14 grid, and any other round number falls back to 4 by 4.
        return  when (roundNumber) {
            1 -> RPairDouble(4, 7)
            2 -> RPairDouble(6, 11)
            3 -> RPairDouble(7, 13)
            4 -> RPairDouble(7, 14)
            5 -> RPairDouble(7, 14)
            else -> RPairDouble(4, 4)
        }
    }

    override fun getAskTitle(roundNumber: Int): String {
        return RStringUtils.getString(R.string.dexterity_23, yellowBulbs.toString(), greenBulbs.toString(), greyBulbs.toString())
    }

    override fun getCorrectCounts(): List<RPairDouble<Int, Int>> {
        // Pairs each target with its drawable, in the same form that generate emits.
        return listOf(
                RPairDouble(yellowBulbs, R.drawable.ic_bulb_image_72dp),
                RPairDouble(greenBulbs, R.drawable.ic_bulb_image_green_72dp),
                RPairDouble(greyBulbs, R.drawable.ic_bulb_disabled_72dp))
    }

    override fun getCorrectCountToWinRound(roundNumber: Int): Int {
        return 0
    }

    /**
     * Tapping cycles disabled to plain to green and back; any other identifier, including green,
     * maps to disabled.
     */
    override fun getNextImage(identifier: Int): Int {
        return when(identifier) {
            R.drawable.ic_bulb_disabled_72dp -> R.drawable.ic_bulb_image_72dp
            R.drawable.ic_bulb_image_72dp ->R.drawable.ic_bulb_image_green_72dp
            else -> R.drawable.ic_bulb_disabled_72dp
        }
    }
}
