/*
 * Supplies grid sizes and tile contents from eleven sample drawables. generate asks
 * getColumnsAndRows for the size and shuffles the drawables. It returns one unpaired image plus
 * two copies of each further image, every entry shaped as (1, drawableId).
 */
package app.levels3

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import net.selvovex.smarter.R

class ResourceIdProvider : LevelDataSource {
    val resourceIds = listOf(
        R.drawable.sample1,
        R.drawable.sample2,
        R.drawable.sample3,
        R.drawable.sample4,
        R.drawable.sample5,
        R.drawable.sample6,
        R.drawable.sample7,
        R.drawable.sample8,
        R.drawable.sample9,
        R.drawable.sample10,
        R.drawable.sample11
    )

    override fun getColumnsAndRows(levelId: Int): IntPair<Int, Int> {
        val rows: Int
        val cols: Int
        // Level 1 is 3 × 3 and levels 2 and 3 share 3 × 5; every other id, 0 and negatives
        // included, gets 3 × 7.
        when (levelId) {
            1 -> {
                rows = 3; cols = 3
            }

            2 -> {
                rows = 3; cols = 5
            }

            3 -> {
                rows = 3; cols = 5
            }

            else -> {
                rows = 3; cols = 7
            }
        }
        return IntPair(rows, cols)
    }

    override fun generate(levelId: Int): ArrayList<IntPair<Int, Int>> {
        val pairs = ArrayList<IntPair<Int, Int>>()
        val gridSizePair = getColumnsAndRows(levelId)
        val (rows, cols) = gridSizePair
        val size = rows * cols

        // shuffled returns a new list, so resourceIds keeps its order between calls.
        val expandedResources = resourceIds.shuffled()
        // The first shuffled resource appears only once.
        val correctPairItemResource = expandedResources[0]
        pairs.add(IntPair(1, correctPairItemResource))

        // Each further resource appears twice.
        val totalPairs = (size - 1) / 2
        // For 3 × 7 = 21 this gives (21 − 1) / 2 = 10 pairs, so 1 + 20 = 21 entries, using
        // shuffled indices 0 to 10, which are all eleven drawables.
        for (index in 0..<totalPairs) {
            val expandedResource = expandedResources[index + 1]

            pairs.add(IntPair(1, expandedResource))
            pairs.add(IntPair(1, expandedResource))
        }
        return pairs
    }

    override fun getCorrectCountToWinRound(levelId: Int): Int = 1
}
