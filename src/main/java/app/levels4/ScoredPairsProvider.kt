/*
 * Supplies a 2x2 grid of drawables for each round, ordered by a score stored with each drawable.
 * Two fixed pools of seven drawable and score pairs are set up once. generate takes four pairs
 * from a shuffled copy of one pool, sorts them by score with ParityComparator, and returns them as
 * IntPair(1, drawable). getCorrectCountToWinRound is 1 for every round.
 */
package app.levels4
import net.selvovex.smarter.R

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import app.kotlin.collections.CollectionUtils
import app.kotlin.collections.CollectionUtils2
import java.util.Collections
import app.quiz.IntPair

class ScoredPairsProvider : LevelDataSource {

    /**
     * Scores run from 0 to 6 in insertion order; this pool is used on rounds 1 and 4, and the
     * other pool on every other round.
     */
    val primaryPairs = ArrayList<IntPair>()
    val secondaryPairs = ArrayList<IntPair>()

    init {
        primaryPairs.add(IntPair(R.drawable.image5_2,0))
        primaryPairs.add(IntPair(R.drawable.image5_4,1))
        primaryPairs.add(IntPair(R.drawable.image5_5,2))
        primaryPairs.add(IntPair(R.drawable.image5_1,3))
        primaryPairs.add(IntPair(R.drawable.image6_1,4))
        primaryPairs.add(IntPair(R.drawable.image2heart2,5))
        primaryPairs.add(IntPair(R.drawable.image5_8,6))

        secondaryPairs.add(IntPair(R.drawable.image4_2,0))
        secondaryPairs.add(IntPair(R.drawable.image6_2,1))
        secondaryPairs.add(IntPair(R.drawable.a4_1,2))
        secondaryPairs.add(IntPair(R.drawable.image4_1,3))
        secondaryPairs.add(IntPair(R.drawable.image3_7,4))
        secondaryPairs.add(IntPair(R.drawable.image6_3,5))
        secondaryPairs.add(IntPair(R.drawable.image4_4,6))

    }

    /**
     * Every round maps to 2 columns by 2 rows.
     */
    override fun getColumnsAndRows(round: Int): IntPair {
        return when (round) {
            1 -> {
                IntPair(2, 2)
            }
            2 -> {
                IntPair(2, 2)
            }
            3 -> {
                IntPair(2, 2)
            }
            4 -> {
                IntPair(2, 2)
            }
            5 -> {
                IntPair(2, 2)
            }
            else -> {
                IntPair(2, 2)
            }
        }
    }

    override fun getCorrectCountToWinRound(round: Int): Int {
        return when (round) {
            else -> {
                1
            }
        }
    }


    override fun generate(round: Int): ArrayList<IntPair> {
        val items = ArrayList<IntPair>()
        val roundConfig = getColumnsAndRows(round)
        val n = roundConfig.first
        // m is the cell count, 2 * 2 = 4, so four of the seven pairs are used.
        val m = roundConfig.second * n

        val selectedSource = ArrayList<IntPair>()

        if (round == 1 || round == 4) {
            // Shuffling a copy leaves the pool itself in its fixed order across calls.
            selectedSource.addAll(CollectionUtils.take(CollectionUtils2.shuffledCopy(primaryPairs), m))
        } else {
            selectedSource.addAll(CollectionUtils.take(CollectionUtils2.shuffledCopy(secondaryPairs), m))
        }

        // Example: round 2 sorts scores ascending, such as 1, 3, 4, 6, and round 3 sorts the same
        // scores descending, 6, 4, 3, 1.
        Collections.sort(selectedSource, ParityComparator(round))

        for (item in selectedSource) {
            // The score is dropped here, and only the drawable is kept, behind a leading 1.
            items.add(IntPair(1, item.first))
        }
        return items
    }
}
