/*
 * Supplies a fixed board. generate returns one pair per listed drawable, in list order, each with
 * 1 as its first value. That is always twelve pairs, whatever count is passed.
 */
package app.levels2

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair

class DrawableSequenceProvider : LevelDataSource {

    private val resourceIds = ArrayList<Int>()

    init {
        resourceIds.clear()

        resourceIds.add(2131165381)
        resourceIds.add(2131165383)
        resourceIds.add(2131165384)
        resourceIds.add(2131165385)
        resourceIds.add(2131165386)
        resourceIds.add(2131165387)
        resourceIds.add(2131165388)
        resourceIds.add(2131165389)
        resourceIds.add(2131165390)
        // This drawable is listed three times, so it fills three tiles.
        resourceIds.add(2131165390)
        resourceIds.add(2131165390)
        resourceIds.add(2131165382)

    }

    override fun getCorrectCountToWinRound(brightness: Int): Int {
        // Returns the same constant as the first list entry, whatever brightness is.
        return 2131165381
    }

    override fun generate(count: Int): ArrayList<IntPair<Int, Int>> {
        val sequence = ArrayList<IntPair<Int, Int>>()
        val rewards = getColumnsAndRows(count)
        val perRewardCount = rewards.first * rewards.second

        for (i in resourceIds){
            val pair = IntPair(1, i)
            sequence.add(pair)
        }
        return sequence

        }

    override fun getColumnsAndRows(count: Int): IntPair<Int, Int> {
        // Every count, including values outside 1 to 5, maps to the pair (3, 4). Its product, 12,
        // matches the twelve list entries.
        return when (count) {
            1 -> IntPair(3, 4)
            2 -> IntPair(3, 4)
            3 -> IntPair(3, 4)
            4 -> IntPair(3, 4)
            5 -> IntPair(3, 4)
            else -> IntPair(3, 4)
        }
    }


}
