/*
 * Builds one grid of image ids for a find-the-pair round from two pools, fifteen primary and
 * fourteen secondary, that are filled once at construction. generate reshuffles both pools and
 * derives the grid size, correct count and prompt from layoutSeed. It then fills that many cells
 * from one pool, recording them as correct, and fills the rest from the other pool. Because the
 * pools are shared and reshuffled on every call, each grid draws from a fresh front of each list.
 */
package app.levels4

import net.selvovex.smarter.R

import app.game.levels.GridChoiceProvider
import app.ui.grid.ValueUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import flexbox.data.FlexboxData
import java.util.ArrayDeque

class PairedImagesProvider : GridChoiceProvider {

    /**
     * Holds fifteen ids after init; the front of this pool forms the correct answers when
     * layoutSeed is even.
     */
    val primaryIds = ArrayList<Int>()
    /**
     * Holds fourteen ids after init; this is the correct pool when layoutSeed is odd.
     */
    val secondaryIds = ArrayList<Int>()

    init {
        ValueUtils.addFourInts(2131166107, 2131166115, 2131166116, 2131166117, primaryIds)
        ValueUtils.addFourInts(R.drawable.image1_8, R.drawable.image2_8, R.drawable.image3_8, R.drawable.image4_8, primaryIds)
        ValueUtils.addFourInts(R.drawable.image3_3, R.drawable.image3_4, R.drawable.image3_5, R.drawable.image3_6, primaryIds)
        primaryIds.add(R.drawable.image2_3)
        primaryIds.add(R.drawable.image2_4)
        primaryIds.add(R.drawable.image2_5)


        secondaryIds.add(2131166551)
        secondaryIds.add(R.drawable.image34_1)
        secondaryIds.add(R.drawable.image34_2)
        secondaryIds.add(R.drawable.image34_3)
        ValueUtils.addFourInts(R.drawable.image39_1, R.drawable.image39_2, R.drawable.image39_3, R.drawable.image39_4, secondaryIds)
        ValueUtils.addFourInts(R.drawable.image5, R.drawable.image6, R.drawable.image7, R.drawable.image8, secondaryIds)
        secondaryIds.add(2131166556)
        secondaryIds.add(2131166557)

    }

    val primaryTitle = StringResources.getString(R.string.ask_which_image_is_pair_to_the_yellow_one_for_the_same_property)
    val secondaryTitle = StringResources.getString(R.string.find_the_pair_of_the_yellow)

    override fun generate(layoutSeed: Int): FlexboxData {
        primaryIds.shuffle()
        secondaryIds.shuffle()

        val columns: Int
        val rows: Int

        // Grid size by seed: 1 gives 3x3, 2 to 4 give 3x4, and anything else, including 0 and
        // negatives, gives 4x5.
        when (layoutSeed) {
            1 -> {
                columns = 3
                rows = 3
            }
            2, 3, 4 -> {
                columns = 3
                rows = 4
            }
            else -> {
                columns = 4
                rows = 5
            }
        }

        // Even seeds use primaryTitle with primary ids as the answers, and odd seeds use the
        // secondary ones. In Kotlin -3 % 2 is -1, so negative odd seeds also count as odd.
        val notEqual = layoutSeed % 2

        val title: String?
        title = if (notEqual == 0) {
            primaryTitle
        } else {
            secondaryTitle
        }

        val flexboxData = FlexboxData(null, null, null, ArrayList<Int>(), ArrayList<Int>(), ArrayDeque<Int>(), title!!, false, false, columns, rows)

        val size = columns * rows

        val max: Int
        // Sets the number of correct cells: 4 for seed 1, rising by one to 7 for seed 4, and 8
        // otherwise.
        when (layoutSeed) {
            1 -> {
                max = 4
            }
            2 -> {
                max = 5
            }
            3 -> {
                max = 6
            }
            4 -> {
                max = 7
            }
            else -> {
                max = 8
            }
        }

        val shownList = flexboxData.imagesList

        // Example, seed 2: the grid is 3x4 and max is 5, and the seed is even, so the first five
        // shuffled primary ids go into both imagesList and correctImagesList.
        for (i in (0 until max)) {
            if (notEqual == 0) {
                if (i < primaryIds.size) {
                    shownList?.add(primaryIds[i])
                } else {
                    shownList?.add(primaryIds[RandomUtils.nextInt(primaryIds.size - 1)])
                }

            } else {
                if (i < secondaryIds.size) {
                    shownList?.add(secondaryIds[i])
                } else {
                    shownList?.add(secondaryIds[RandomUtils.nextInt(secondaryIds.size - 1)])
                }
            }

            // Mirrors the cell just added; if imagesList were null, this records 0 instead.
            flexboxData.correctImagesList!!.add(shownList?.getOrNull(i) ?: 0)

        }

        // Fills the remaining cells from the other pool; seed 2, for example, adds seven secondary
        // ids.
        for (i in (0 until size - max)) {
            if (notEqual == 0) {
                if (i < secondaryIds.size) {
                    shownList?.add(secondaryIds[i])
                } else {
                    shownList?.add(secondaryIds[RandomUtils.nextInt(secondaryIds.size - 1)])
                }
            } else {
                if (i < primaryIds.size) {
                    shownList?.add(primaryIds[i])
                } else {
                    shownList?.add(primaryIds[RandomUtils.nextInt(primaryIds.size - 1)])
                }

            }
        }
        return flexboxData
    }

    /**
     * Same reshuffle that generate does at its start.
     */
    override fun reset() {
        primaryIds.shuffle()
        secondaryIds.shuffle()
    }
}
