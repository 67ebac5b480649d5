/*
 * Builds the items for one round of a 2x2 sorting grid. Rounds 1 and 4 draw from the animal list
 * and every other round draws from the object list. Four random entries are taken from the seven
 * and ordered by their integer rank before being turned into output pairs. getColumnsAndRows fixes
 * the item count, and getCorrectCountToWinRound supplies the first value of every output pair, so
 * generate depends on both.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import net.selvovex.entities.levels.RPairDouble
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator
import net.selvovex.smarter.R

class LogicLevel32GeneratorImpl : BaseGridLayoutLevelGenerator {

    /**
     * Each pair holds a drawable and a rank from 0 to 6. The rank only drives the sort in generate
     * and is dropped from the output.
     */
    private val animals = ArrayList<RPairDouble<Int, Int>>()
    private val objects = ArrayList<RPairDouble<Int, Int>>()

    init {
        animals.add(RPairDouble(R.drawable.ic_bee, 0))
        animals.add(RPairDouble(R.drawable.ic_chick, 1))
        animals.add(RPairDouble(R.drawable.ic_chicken, 2))
        animals.add(RPairDouble(R.drawable.ic_cat_6, 3))
        animals.add(RPairDouble(R.drawable.ic_dog, 4))
        animals.add(RPairDouble(R.drawable.ic_lion, 5))
        animals.add(RPairDouble(R.drawable.ic_elephant, 6))

        objects.add(RPairDouble(R.drawable.ic_object_multicolor_key, 0))
        objects.add(RPairDouble(R.drawable.ic_wine_glass, 1))
        objects.add(RPairDouble(R.drawable.ic_coca_cola_bottle, 2))
        objects.add(RPairDouble(R.drawable.ic_object_multicolor_guitar, 3))
        objects.add(RPairDouble(R.drawable.ic_object_multicolor_bicycle, 4))
        objects.add(RPairDouble(R.drawable.ic_yacht, 5))
        objects.add(RPairDouble(R.drawable.ic_object_multicolor_sun, 6))
    }

    override fun generate(lvlNo: Int): List<RPairDouble<Int, Int>> {

        val res = ArrayList<RPairDouble<Int, Int>>()

        val columnsRows = getColumnsAndRows(lvlNo)

        // Always 2 * 2 = 4, so take keeps four of the seven shuffled entries.
        val totalItemsCount = columnsRows.first * columnsRows.second
        val correctTotalItemsCount = getCorrectCountToWinRound(lvlNo)

        val availableItems = ArrayList<RPairDouble<Int, Int>>()
        if (lvlNo == 1 || lvlNo == 4){
            availableItems.addAll(animals.shuffled().take(totalItemsCount))
        } else {
            availableItems.addAll(objects.shuffled().take(totalItemsCount))
        }

        // Even rounds sort ascending by size, odd rounds descending
        availableItems.sortWith(Comparator { p0, p1 ->  if (lvlNo % 2 == 0) p0.second.compareTo(p1.second) else p1.second.compareTo(p0.second)})

        // Example for round 3 (odd, so descending): picked ranks 2, 6, 0, 5 become 6, 5, 2, 0, and
        // the output is four pairs of (1, drawable) in that order.
        availableItems.forEach {
            res.add(RPairDouble(correctTotalItemsCount, it.first))
        }

        return res

    }

    override fun getCorrectCountToWinRound(lvlNo: Int): Int {
        return 1
    }

    /**
     * Every round number, including ones outside 1 to 5, gets 2 columns and 2 rows.
     */
    override fun getColumnsAndRows(lvlNo: Int): RPairDouble<Int, Int> {
        return when (lvlNo){
            1 -> RPairDouble(2,2)
            2 -> RPairDouble(2,2)
            3 -> RPairDouble(2,2)
            4 -> RPairDouble(2,2)
            5 -> RPairDouble(2,2)
            else -> RPairDouble(2,2)
        }
    }

}
