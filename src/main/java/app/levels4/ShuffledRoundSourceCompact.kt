/*
 * Builds three grid rounds like the 16-cell variant but with 12 cells each: every round is a
 * shuffled list of image ids with one correct id and a prompt, and the round order is shuffled at
 * construction and again on reset(). The correct-id draws and cell orders stay fixed for the life
 * of the instance.
 */
package app.levels4

import app.game.levels.GridChoiceProvider
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import flexbox.data.FlexboxData
import java.util.Collections

class ShuffledRoundSourceCompact : GridChoiceProvider {

    private val rounds: ArrayList<FlexboxData>

    init {

        val images1 = ArrayList<Int>()

        val fullGrassImageIndex: Int
        // Four candidates for the correct cell, each with odds 1/4.
        when (RandomUtils.nextInt(4)) {
            0 -> fullGrassImageIndex = 2131165562
            1 -> fullGrassImageIndex = 2131165563
            2 -> fullGrassImageIndex = 2131165560
            else -> fullGrassImageIndex = 2131165561
        }

        // None of the four candidates appears among the other 11 cells.
        images1.add(fullGrassImageIndex)
        images1.add(2131165564)
        images1.add(2131165565)
        images1.add(2131165570)


        images1.add(2131165567)
        images1.add(2131165568)
        images1.add(2131165569)
        images1.add(2131165575)


        images1.add(2131165571)
        images1.add(2131165572)
        images1.add(2131165574)
        images1.add(2131165578)

        Collections.shuffle(images1)

        val correctAnswers1 = arrayListOf(fullGrassImageIndex)
        val text1: String = StringResources.getString(2131821129)


        // Twelve entries here against 3 × 4 from the last two arguments.
        val flexboxData1 = FlexboxData(images1, correctAnswers1, null, text1, false, 3, 4)

        val images2 = ArrayList<Int>()
        val emotionImageIndex: Int

        // Three equally likely picks; none of them occurs elsewhere in images2.
        when (RandomUtils.nextInt(3)) {
            0 -> emotionImageIndex = 2131165578
            1 -> emotionImageIndex = 2131165582
            else -> emotionImageIndex = 2131165583
        }

        images2.add(emotionImageIndex)
        images2.add(2131165579)
        images2.add(2131165580)
        images2.add(2131165581)

        images2.add(2131165567)
        images2.add(2131165570)
        images2.add(2131165569)
        images2.add(2131165560)

        images2.add(2131165562)
        images2.add(2131165575)
        images2.add(2131165571)
        images2.add(2131165572)

        Collections.shuffle(images2)

        val correctAnswers2 = arrayListOf(emotionImageIndex)
        val text2: String = StringResources.getString(2131821130)

        val flexboxData2 = FlexboxData(images2, correctAnswers2, null, text2, false, 3, 4)

        val images3 = ArrayList<Int>()

        // This round has no random answer: the correct id is always 2131165578, and it occurs once
        // among the 12 cells while 2131165572 and 2131165582 each occur twice.
        val lastImageId = 2131165578

        images3.add(lastImageId)
        images3.add(2131165579)
        images3.add(2131165580)
        images3.add(2131165582)
        images3.add(2131165571)
        images3.add(2131165572)


        images3.add(2131165573)
        images3.add(2131165566)
        images3.add(2131165560)
        images3.add(2131165561)

        images3.add(2131165572)
        images3.add(2131165582)

        Collections.shuffle(images3)

        val correctAnswers3 = arrayListOf(lastImageId)
        val text3: String = StringResources.getString(2131821131)


        val flexboxData3 = FlexboxData(images3, correctAnswers3, null, text3, false, 3, 4)

        rounds = arrayListOf(flexboxData1, flexboxData2, flexboxData3)

        // Shuffled after all three are built, so round 1 may hold any of them.
        Collections.shuffle(rounds)
    }

    /**
     * Round numbers 1 to 3 are valid, as rounds always holds three entries.
     */
    override fun generate(round: Int): FlexboxData {
        return rounds[round - 1]
    }

    override fun reset() {
        Collections.shuffle(rounds)
    }
}
