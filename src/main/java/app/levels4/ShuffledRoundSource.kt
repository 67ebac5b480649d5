/*
 * Builds three grid rounds at construction, each a shuffled list of 16 image ids with one correct
 * id and its own prompt string, then shuffles the order of the rounds. The random picks of correct
 * ids and the cell orders happen only once per instance: reset() reorders the rounds but keeps
 * each round's cells and answer. generate() reads the shared rounds list by 1-based round number.
 */
package app.levels4

import app.game.levels.GridChoiceProvider
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import flexbox.data.FlexboxData
import java.util.Collections

class ShuffledRoundSource : GridChoiceProvider {
    private val rounds: ArrayList<FlexboxData>

    init {

        val images1 = ArrayList<Int>()
        val fullGrassImageIndex: Int
        // nextInt(6) gives six equally likely picks for the correct cell; none of the six ids is
        // among the other 15 cells, so the grid holds exactly one copy of it.
        when (RandomUtils.nextInt(6)) {
            0 -> fullGrassImageIndex = 2131166037
            1 -> fullGrassImageIndex = 2131166038
            2 -> fullGrassImageIndex = 2131166039
            3 -> fullGrassImageIndex = 2131166034
            4 -> fullGrassImageIndex = 2131166035
            else -> fullGrassImageIndex = 2131166036
        }

        images1.add(fullGrassImageIndex)
        images1.add(2131166040)
        images1.add(2131166041)
        images1.add(2131166042)


        images1.add(2131166043)
        images1.add(2131166044)
        images1.add(2131166045)
        // Ids may repeat among the other cells, as 2131166045 does here.
        images1.add(2131166045)


        images1.add(2131166046)
        images1.add(2131166061)
        images1.add(2131166061)
        images1.add(2131166062)

        images1.add(2131166062)
        images1.add(2131166058)
        images1.add(2131166059)
        images1.add(2131166064)

        Collections.shuffle(images1)

        val correctAnswers1 = arrayListOf(fullGrassImageIndex)

        val text1: String = StringResources.getString(2131821129)

        // The list holds 16 entries, matching 4 × 4 from the last two arguments.
        val flexboxData1 = FlexboxData(images1, correctAnswers1, null, text1, false, 4, 4)

        val images2 = ArrayList<Int>()
        val emotionImageIndex: Int
        // Even odds between two ids; neither appears elsewhere in images2, which does repeat
        // 2131166043 three times.
        if (RandomUtils.random.nextBoolean()) {
            emotionImageIndex = 2131166064
        } else {
            emotionImageIndex = 2131166058
        }

        images2.add(emotionImageIndex)
        images2.add(2131166049)
        images2.add(2131166050)
        images2.add(2131166051)

        images2.add(2131166055)
        images2.add(2131166056)
        images2.add(2131166057)
        images2.add(2131166037)

        images2.add(2131166038)
        images2.add(2131166039)
        images2.add(2131166043)
        images2.add(2131166046)

        images2.add(2131166043)
        images2.add(2131166061)
        images2.add(2131166062)
        images2.add(2131166043)

        Collections.shuffle(images2)

        val correctAnswers2 = arrayListOf(emotionImageIndex)
        val text2: String = StringResources.getString(2131821130)

        val flexboxData2 = FlexboxData(images2, correctAnswers2, null, text2, false, 4, 4)

        val images3 = ArrayList<Int>()

        val lastImageId: Int

        // The chained coin flips give uneven odds: 2131166058 with 1/2, 2131166059 with 1/4 and
        // 2131166060 with 1/4.
        if (RandomUtils.random.nextBoolean()) {
            lastImageId = 2131166058
        } else if (RandomUtils.random.nextBoolean()) {
            lastImageId = 2131166059
        } else {
            lastImageId = 2131166060
        }

        images3.add(lastImageId)
        images3.add(2131166061)
        images3.add(2131166062)
        images3.add(2131166063)


        images3.add(2131166049)
        images3.add(2131166050)
        images3.add(2131166051)
        images3.add(2131166050)

        images3.add(2131166049)
        images3.add(2131166049)
        images3.add(2131166043)
        images3.add(2131166044)

        images3.add(2131166045)
        images3.add(2131166034)
        images3.add(2131166035)
        images3.add(2131166036)

        Collections.shuffle(images3)

        val correctAnswers3 = arrayListOf(lastImageId)
        val title3: String = StringResources.getString(2131821131)

        val flexboxData3 = FlexboxData(images3, correctAnswers3, null, title3, false, 4, 4)

        // Round order is random, so generate(1) may return any of the three.
        rounds = arrayListOf(flexboxData1, flexboxData2, flexboxData3)

        Collections.shuffle(rounds)
    }

    /**
     * Valid rounds are 1 to 3; other values throw IndexOutOfBoundsException.
     */
    override fun generate(round: Int): FlexboxData {
        return rounds[round - 1]
    }

    override fun reset() {
        Collections.shuffle(rounds)
    }
}
