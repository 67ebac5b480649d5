/*
 * Supplies grid data for a level: a columns-by-rows size per level, one correct tap per round, and
 * a tile list made of a fixed first entry followed by entries from a shuffled copy of resourceIds.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import app.kotlin.collections.CollectionUtils2
import net.selvovex.entities.levels.RPairDouble as IntPair

class PairSequenceProvider : LevelDataSource {

    val resourceIds: List<Int>

    init {
        resourceIds = listOf(
                2131166129,
                2131166130,
                2131166131,
                2131166132,
                2131166133,
                2131166134,
                2131166135,
                2131166136,
                2131166128
        )
    }

    public override fun getColumnsAndRows(level: Int): IntPair<Int, Int> {

        // Only levels 1 to 5 are listed, and every other level, including 0 and negatives, gets
        // the else size.
        return when (level) {
            1 -> IntPair(2, 2)
            2 -> IntPair(3, 2)
            3 -> IntPair(3, 2)
            4 -> IntPair(3, 2)
            5 -> IntPair(4, 2)
            else -> IntPair(3, 7)
        }
    }

    public override fun getCorrectCountToWinRound(level: Int): Int {
        return 1
    }

    /**
     * The list length equals columns times rows. Level 2 gives 3 x 2 = 6, so the fixed first pair
     * is followed by shuffled indices 1 to 5, and index 0 of the shuffled copy is not used.
     */
    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        val pairs = ArrayList<IntPair<Int, Int>>()

        val desiredPairCount = getPairCount(level)
        val resourceIds = CollectionUtils2.shuffledCopy(this.resourceIds)
        val pair = IntPair(1, 2131166127)
        pairs.add(pair)
        for (pairIndex in 1..desiredPairCount - 1) {
            val iPair = IntPair(1, resourceIds[pairIndex])
            pairs.add(iPair)
        }
        return pairs
    }

    private fun getPairCount(level: Int): Int {
        val params = getColumnsAndRows(level)
        return params.second * params.first
    }

}
