/*
 * Builds each round of a hand-sorting grid, where the player taps the hands of one side among
 * hands of the other side. generate reshuffles both drawable pools and sizes the grid from the
 * round number. It appends the target-side hands first, recording each as correct, then fills the
 * remaining cells with hands from the other side. Shuffling before each round makes every round
 * take a different leading subset of each pool.
 */
package net.selvovex.smarter.presentation.game.singleplayer.fragments.logic

import java.util.ArrayDeque

import net.selvovex.entities.levels.attentiontodetail.FlexboxData
import net.selvovex.presenters.game.singleplayer.levels.base.BaseFlexboxLayoutLevelGenerator
import net.selvovex.smarter.R
import net.selvovex.smarter.utils.RRandom
import net.selvovex.smarter.utils.RStringUtils

class LogicLevel31GeneratorImpl : BaseFlexboxLayoutLevelGenerator {
    /**
     * Holds 15 left-hand drawables, and rightHands holds 14. Both sizes exceed every count drawn
     * from them (at most 8 targets and 12 fillers), so no image appears twice in a round.
     */
    private val leftHands = arrayListOf<Int>()
    private val rightHands = arrayListOf<Int>()

    private val leftHandTitle = RStringUtils.getString(R.string.logic_tap_left_hands)
    private val rightHandTitle = RStringUtils.getString(R.string.logic_tap_right_hands)

    init {
        leftHands.add(R.drawable.ic_left_hand_1)
        leftHands.add(R.drawable.ic_left_hand_2)
        leftHands.add(R.drawable.ic_left_hand_3)
        leftHands.add(R.drawable.ic_left_hand_4)
        leftHands.add(R.drawable.ic_left_hand_5)
        leftHands.add(R.drawable.ic_left_hand_6)
        leftHands.add(R.drawable.ic_left_hand_7)
        leftHands.add(R.drawable.ic_left_hand_8)
        leftHands.add(R.drawable.ic_left_hand_10)
        leftHands.add(R.drawable.ic_left_hand_11)
        leftHands.add(R.drawable.ic_left_hand_12)
        leftHands.add(R.drawable.ic_left_hand_13)
        leftHands.add(R.drawable.ic_left_hand_14)
        leftHands.add(R.drawable.ic_left_hand_15)
        leftHands.add(R.drawable.ic_left_hand_16)

        rightHands.add(R.drawable.ic_right_hand_1)
        rightHands.add(R.drawable.ic_right_hand_2)
        rightHands.add(R.drawable.ic_right_hand_3)
        rightHands.add(R.drawable.ic_right_hand_4)
        rightHands.add(R.drawable.ic_right_hand_5)
        rightHands.add(R.drawable.ic_right_hand_6)
        rightHands.add(R.drawable.ic_right_hand_7)
        rightHands.add(R.drawable.ic_right_hand_8)
        rightHands.add(R.drawable.ic_right_hand_10)
        rightHands.add(R.drawable.ic_right_hand_11)
        rightHands.add(R.drawable.ic_right_hand_12)
        rightHands.add(R.drawable.ic_right_hand_13)
        rightHands.add(R.drawable.ic_right_hand_14)
        rightHands.add(R.drawable.ic_right_hand_15)
    }

    /**
     * Round 1 gives a 3x3 grid with 4 targets and 5 fillers. Rounds 2 to 4 give a 4x3 grid with 5,
     * 6 or 7 targets. Any other round, including 0, gives a 5x4 grid with 8 targets and 12
     * fillers.
     */
    override fun generate(round: Int): FlexboxData {
        leftHands.shuffle()
        rightHands.shuffle()

        val columns =
                when (round) {
                    1 -> 3
                    2, 3, 4 -> 4
                    else -> 5
                }
        val rows = if (round == 1 || round == 2 || round == 3 || round == 4) 3 else 4
        val correctImagesList = arrayListOf<Int>()
        val selectedImages = arrayListOf<Int>()
        val badMoves = ArrayDeque<Int>()

        // Even rounds ask for the left hands, odd rounds for the right hands
        val even = round % 2 == 0
        val title = if (even) leftHandTitle else rightHandTitle

        // selectedImages and badMoves start empty for each round.
        val flexboxData = FlexboxData(null, null, null,
                correctImagesList,
                selectedImages,
                badMoves,
                title,
                false,
                false,
                rows,
                columns)
        // The number of cells in the grid. For example, round 3 has 12 cells: 6 targets and 6
        // fillers.
        val imagesCount = columns * rows
        val correctImagesCount = getCorrectImagesCount(round)
        // Takes the first correctImagesCount entries of the shuffled target pool; once i passes
        // the pool size, entries are drawn at random from that pool.
        for (i in 0 until correctImagesCount) {
            if (even) {
                if (i < leftHands.size) {
                    flexboxData.imagesList?.add(leftHands[i])
                } else {
                    flexboxData.imagesList?.add(
                            leftHands[RRandom.randInt(leftHands.size - 1)])
                }
            } else {
                if (i < rightHands.size) {
                    flexboxData.imagesList?.add(rightHands[i])
                } else {
                    flexboxData.imagesList?.add(
                            rightHands[RRandom.randInt(rightHands.size - 1)])
                }
            }
            // Records the image just appended (the last element of imagesList) as correct. If
            // imagesList is null, the safe calls skip the add and 0 is recorded instead.
            flexboxData.correctImagesList!!.add(
                    flexboxData.imagesList?.get((flexboxData.imagesList?.size ?: 1) - 1) ?: 0)
        }

        // Fills the remaining cells from the other side's pool in the same way, without adding
        // anything to correctImagesList.
        for (i in 0 until imagesCount - correctImagesCount) {
            if (even) {
                if (i < rightHands.size) {
                    flexboxData.imagesList?.add(rightHands[i])
                } else {
                    flexboxData.imagesList?.add(
                            rightHands[RRandom.randInt(rightHands.size - 1)])
                }
            } else {
                if (i < leftHands.size) {
                    flexboxData.imagesList?.add(leftHands[i])
                } else {
                    flexboxData.imagesList?.add(
                            leftHands[RRandom.randInt(leftHands.size - 1)])
                }
            }
        }

        return flexboxData
    }

    /**
     * Only reorders the two pools; no per-round state is kept between generate calls.
     */
    override fun reset() {
        leftHands.shuffle()
        rightHands.shuffle()
    }

    /**
     * The target count grows by one per round, from 4 in round 1 to 7 in round 4; any round
     * outside 1 to 4 gets 8.
     */
    fun getCorrectImagesCount(round: Int): Int {
        return when (round) {
            1 -> 4
            2 -> 5
            3 -> 6
            4 -> 7
            else -> 8
        }
    }
}
