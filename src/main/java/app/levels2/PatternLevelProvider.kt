/*
 * Builds a tile list from the first three of its eleven drawables and remembers which one was
 * chosen as the answer. generate picks that drawable at random and gives it the most entries.
 * getCorrectCountToWinRound then reports it, so it must be called after generate; before the first
 * call it returns 0.
 */
package app.levels2

import app.game.levels.LevelDataSource
import app.quiz.IntPair
import app.ui.util.RandomUtils

class PatternLevelProvider : LevelDataSource {
    private var selectedId: Int = 0
    private val resourceIds = ArrayList<Int>()

    init {
        resourceIds.clear()
        resourceIds.add(2131166574)
        resourceIds.add(2131166575)
        resourceIds.add(2131166576)
        resourceIds.add(2131166577)
        resourceIds.add(2131166578)
        resourceIds.add(2131166579)
        resourceIds.add(2131166580)
        resourceIds.add(2131166581)
        resourceIds.add(2131166582)
        resourceIds.add(2131166583)
        resourceIds.add(2131166584)

    }

    override fun getCorrectCountToWinRound(brightness: Int): Int {
        return selectedId
    }

    override fun generate(count: Int): ArrayList<IntPair> {
        val sequence = ArrayList<IntPair>()
        val rewards = getColumnsAndRows(count)
        val perRewardCount = rewards.first * rewards.second
        // With the 4-by-7 board of 28 tiles, extraCount is 28 / 3 + 3 = 12, remainingCount is 16,
        // and thirdCount and secondCount are 8 each.
        var extraCount = perRewardCount / 3 + 3
        val remainingCount = perRewardCount - extraCount
        var thirdCount = if (remainingCount % 2 == 0) remainingCount / 2 else remainingCount / 2
        var secondCount = remainingCount - thirdCount
        // The selected image always gets the largest share of the tiles
        when (RandomUtils.nextInt(3)) {
            0 -> {
                this.selectedId =resourceIds[0]
            }
            1 -> {
                this.selectedId =resourceIds[1]

                // The swap moves the large count of 12 to the loop for resourceIds[1]. The else
                // branch does the same for resourceIds[2] by swapping with secondCount.
                val temp = thirdCount
                thirdCount = extraCount
                extraCount = temp
            }
            else -> {
                this.selectedId =resourceIds[2]

                val temp = extraCount
                extraCount = secondCount
                secondCount = temp
            }
        }

        // The ranges are inclusive, so each loop adds its count plus one. The chosen drawable gets
        // 13 entries and the other two get 9 each.
        for (i in 0..extraCount) {
            val pair = IntPair(1, resourceIds[0])
            sequence.add(pair)
        }
        for (i in 0..thirdCount) {
            val pair = IntPair(1, resourceIds[1])
            sequence.add(pair)
        }
        for (i in 0..secondCount) {
            val pair = IntPair(1, resourceIds[2])
            sequence.add(pair)
        }
        return sequence

        }

    override fun getColumnsAndRows(count: Int): IntPair {
        return when (count) {
            1 -> IntPair(4, 7)
            2 -> IntPair(4, 7)
            3 -> IntPair(4, 7)
            4 -> IntPair(4, 7)
            5 -> IntPair(4, 7)
            else -> IntPair(4, 7)
        }
    }


}
