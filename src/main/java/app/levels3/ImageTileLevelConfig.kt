/*
 * Builds one level's tile data. It picks a target count by level, takes the grid size from
 * getColumnsAndRows, and fills columns × rows pairs. The first value of each pair is the target
 * count and the second is an image resource from one of two fixed sets of nine. The first
 * numberOfTargets cells get distinct resources, the rest repeat one of those picked through
 * randomIndex, and the list is shuffled before it is returned.
 */
package app.levels3

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils

class ImageTileLevelConfig : LevelDataSource {

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val items = ArrayList<IntPair<Int, Int>>()

        // Levels 1–3 use randomInRange(3, 5). Level 4, and every other value, uses
        // randomInRange(3, 6).
        val numberOfTargets = when (level) {
            1 -> RandomUtils.randomInRange(3, 5)
            2 -> RandomUtils.randomInRange(3, 5)
            3 -> RandomUtils.randomInRange(3, 5)
            4 -> RandomUtils.randomInRange(3, 6)
            else -> RandomUtils.randomInRange(3, 6)
        }

        // The pair is read as first = columns and second = rows. Level 1 gives 3 × 5 = 15 cells.
        val size = getColumnsAndRows(level)
        val columns = size.first
        val rows = size.second

        val numberOfElements = columns * rows

        val targetResources = ArrayList<Int>()

        // Levels 1–3 take the first set and all other levels the second. Each set holds nine
        // entries, so targetResources[i] stays in range while numberOfTargets is at most nine.
        if (level == 1 || level == 2 || level == 3) {
            targetResources.add(2131166574)
            targetResources.add(2131166575)
            targetResources.add(2131166576)
            targetResources.add(2131166577)
            targetResources.add(2131166579)
            targetResources.add(2131166581)
            targetResources.add(2131166582)
            targetResources.add(2131166584)
            targetResources.add(2131166583)
        } else {
            targetResources.add(2131165361)
            targetResources.add(2131165362)
            targetResources.add(2131165374)
            targetResources.add(2131165375)
            targetResources.add(2131165376)
            targetResources.add(2131165377)
            targetResources.add(2131165378)
            targetResources.add(2131165379)
            targetResources.add(2131165380)
        }

        // The first cells get distinct images, the rest repeat one of those at random.
        for (i in 0 until numberOfElements) {
            // Example: with 15 cells and 4 targets, cells 0–3 take resources 0–3 and cells 4–14
            // each repeat one of those four.
            if (i < numberOfTargets) {
                val item = IntPair(numberOfTargets, targetResources[i])
                items.add(item)
            } else {
                val rand = RandomUtils.randomIndex(numberOfTargets)
                val item = IntPair(numberOfTargets, targetResources[rand])
                items.add(item)
            }
        }

        items.shuffle()

        return items
    }

    override fun getCorrectCountToWinRound(level: Int): Int {
        return 0
    }

    /**
     * Levels 2–3, 4–5 and 6–7 share their sizes. Any level outside 1–7 gets 6 × 7.
     */
    override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {
        return when (level) {
            1 -> {
                IntPair(3, 5)
            }

            2 -> {
                IntPair(4, 6)
            }

            3 -> {
                IntPair(4, 6)
            }

            4 -> {
                IntPair(5, 7)
            }

            5 -> {
                IntPair(5, 7)
            }

            6 -> {
                IntPair(6, 7)
            }

            7 -> {
                IntPair(6, 7)
            }

            else -> {
                IntPair(6, 7)
            }
        }
    }
}
