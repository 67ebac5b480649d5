/*
 * Builds image-tile grids. For each level, two drawables are the targets and the other three fill
 * the remaining cells, with exactly ten target tiles at the start of the returned list. The grid
 * size comes from getColumnsAndRows, and getCorrectCountToWinRound returns that same ten.
 */
package app.palette
import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils

class ImageIdLevel : LevelDataSource {

    private val imageIds = listOf(
        R.drawable.cars_3,
        R.drawable.car_5,
        R.drawable.car_3,
        R.drawable.board_3,
        R.drawable.board_5
    )

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val restIds = ArrayList<Int>()
        restIds.addAll(imageIds)
        val mainIds = ArrayList<Int>()

        // Each branch moves a fixed pair from restIds to mainIds, leaving three filler ids. Level
        // 0, negative levels and levels 5 and above all use the car_3/cars_3 pair.
        when (level) {
            1 -> {
                restIds.remove(R.drawable.cars_3)
                restIds.remove(R.drawable.car_5)
                mainIds.add(R.drawable.cars_3)
                mainIds.add(R.drawable.car_5)
            }
            2 -> {
                restIds.remove(R.drawable.car_3)
                restIds.remove(R.drawable.board_3)
                mainIds.add(R.drawable.car_3)
                mainIds.add(R.drawable.board_3)
            }
            3 -> {
                restIds.remove(R.drawable.board_5)
                restIds.remove(R.drawable.car_5)
                mainIds.add(R.drawable.board_5)
                mainIds.add(R.drawable.car_5)
            }
            4 -> {
                restIds.remove(R.drawable.board_5)
                restIds.remove(R.drawable.board_3)
                mainIds.add(R.drawable.board_5)
                mainIds.add(R.drawable.board_3)
            }
            else -> {
                restIds.remove(R.drawable.car_3)
                restIds.remove(R.drawable.cars_3)
                mainIds.add(R.drawable.car_3)
                mainIds.add(R.drawable.cars_3)
            }
        }
        val champions = arrayListOf<IntPair<Int, Int>>()
        val itemSpan = getColumnsAndRows(level)
        // m is the cell count: level 1 gives 5 × 7 = 35 and level 5 gives 7 × 11 = 77.
        val m = itemSpan.second * itemSpan.first
        // Adding both target ids first guarantees each appears at least once. Entries 2 to 9 then
        // draw randomly from the pair, giving ten target tiles.
        champions.add(IntPair(0, mainIds[0]))
        champions.add(IntPair(0, mainIds[1]))
        for (i in 2..9) {
            champions.add(IntPair(0, mainIds[RandomUtils.nextIndex(mainIds.size)]))
        }
        // The remaining m − 10 cells draw from the three filler ids, which is 25 cells at level 1.
        // The first value of every pair is 0.
        for (i in 10..m-1) {
            champions.add(IntPair(0, restIds[RandomUtils.nextIndex(restIds.size)]))
        }
        return champions
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return 10
    }

    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when(level) {
            1 -> IntPair(5, 7)
            2 -> IntPair(5, 8)
            3 -> IntPair(6, 9)
            4 -> IntPair(6, 10)
            5 -> IntPair(7, 11)
            else -> IntPair(5, 10)
        }
    }
}
