/*
 * Builds each round of a shoe-picking grid: odd rounds ask for right shoes and even rounds for
 * left. generate first reshuffles both drawable lists and sizes the grid from the round number. It
 * then appends shoes of the asked side, recording each in correctImagesList, and fills the
 * remaining cells with the other side. Images are appended correct-first and are not shuffled
 * here. reset only reshuffles the two lists.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayDeque
import java.util.ArrayList
import java.util.Collections

import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel37GeneratorImpl : BaseFlexboxLayoutLevelGenerator {

    /**
     * Seven left-shoe drawables. In a round, the first seven picks from this list take distinct
     * entries in shuffled order.
     */
    private val leftHands: MutableList<Int>
    private val rightHands: MutableList<Int>
    private val LEFT_HAND_TITLE = RStringUtils.getString(R.string.logic_tap_left_shoes)
    private val RIGHT_HAND_TITLE = RStringUtils.getString(R.string.logic_tap_right_shoes)

    init {
        leftHands = ArrayList()
        leftHands.add(R.drawable.ic_shoe_left_1)
        leftHands.add(R.drawable.ic_shoe_left_3)
        leftHands.add(R.drawable.ic_shoe_left_4)
        leftHands.add(R.drawable.ic_shoe_left_5)
        leftHands.add(R.drawable.ic_shoe_left_6)
        leftHands.add(R.drawable.ic_shoe_left_7)
        leftHands.add(R.drawable.ic_shoe_left_8)

        rightHands = ArrayList()
        rightHands.add(R.drawable.ic_shoe_right_1)
        rightHands.add(R.drawable.ic_shoe_right_3)
        rightHands.add(R.drawable.ic_shoe_right_4)
        rightHands.add(R.drawable.ic_shoe_right_5)
        rightHands.add(R.drawable.ic_shoe_right_6)
        rightHands.add(R.drawable.ic_shoe_right_7)
        rightHands.add(R.drawable.ic_shoe_right_8)
    }

    override fun generate(roundsCompleted: Int): FlexboxData {
        Collections.shuffle(leftHands)
        Collections.shuffle(rightHands)

        // Rounds 1 to 4 use 3 rows, and any other value uses 4.
        val rows = if (roundsCompleted == 1 || roundsCompleted == 2 || roundsCompleted == 3 || roundsCompleted == 4) 3 else 4
        // Round 1 gives a 3x3 grid of 9 cells, rounds 2 to 4 give 3x4 grids of 12, and other
        // values give 4x5 grids of 20.
        val columns = if (roundsCompleted == 1) 3 else if (roundsCompleted == 2 || roundsCompleted == 3 || roundsCompleted == 4) 4 else 5

        val correctList = ArrayList<Int>()
        val list = ArrayList<Int>()
        val selectedSquares = ArrayDeque<Int>()
        // The same parity test chooses the list for the correct cells below, so the title and the
        // correct images always name the same side.
        val title = if (roundsCompleted % 2 == 0) LEFT_HAND_TITLE else RIGHT_HAND_TITLE

        val data = FlexboxData(null, null, null, correctList, list, selectedSquares, title, isText = false, isDeque = false, rows = rows, columns = columns)

        val totalCount = rows * columns
        // Round 1 puts 4 correct shoes in 9 cells, leaving 5 wrong ones. Round 2 puts 5 in 12,
        // leaving 7. Round 5 puts 8 in 20, leaving 12.
        val correctImagesCount = getCorrectImagesCount(roundsCompleted)

        for (i in 0 until correctImagesCount) {
            if (roundsCompleted % 2 == 0) {
                // Picks 0 to 6 are distinct shuffled entries. Later picks draw an index from
                // RRandom.randInt(size - 1), so images can repeat. This happens only when more
                // than seven images are needed.
                if (i < leftHands.size) {
                    data.imagesList?.add(leftHands[i])
                } else {
                    data.imagesList?.add(leftHands[RRandom.randInt(leftHands.size - 1)])
                }
            } else {
                if (i < rightHands.size) {
                    data.imagesList?.add(rightHands[i])
                } else {
                    data.imagesList?.add(rightHands[RRandom.randInt(rightHands.size - 1)])
                }
            }
            // Copies the image just appended into the correct list. The ?: fallbacks (index 0,
            // value 0) apply only when imagesList is null.
            data.correctImagesList!!.add(data.imagesList?.get((data.imagesList?.size ?: 1) - 1) ?: 0)
        }

        // The wrong count can exceed seven, for example 12 in round 5, which sends those picks
        // into the random branch.
        val wrongImagesCount = totalCount - correctImagesCount
        for (i in 0 until wrongImagesCount) {
            if (roundsCompleted % 2 == 0) {
                if (i < rightHands.size) {
                    data.imagesList?.add(rightHands[i])
                } else {
                    data.imagesList?.add(rightHands[RRandom.randInt(rightHands.size - 1)])
                }
            } else {
                if (i < leftHands.size) {
                    data.imagesList?.add(leftHands[i])
                } else {
                    data.imagesList?.add(leftHands[RRandom.randInt(leftHands.size - 1)])
                }
            }
        }

        return data
    }

    /**
     * The count rises by one per round, from 4 at round 1 to 7 at round 4. Any other value,
     * including 0 or a negative, gives 8.
     */
    fun getCorrectImagesCount(roundsCompleted: Int): Int {
        return when (roundsCompleted) {
            1 -> 4
            2 -> 5
            3 -> 6
            4 -> 7
            else -> 8
        }
    }

    /**
     * Only reorders the two lists. generate shuffles them again at the start of every call anyway.
     */
    override fun reset() {
        Collections.shuffle(leftHands)
        Collections.shuffle(rightHands)
    }
}
