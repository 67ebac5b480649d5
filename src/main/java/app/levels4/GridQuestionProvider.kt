/*
 * Fills a FlexboxData grid for a level from two int pools, shapes and colors, and reshuffles both
 * at the start of every generate call. The level sets the grid size, how many cells are correct
 * and which pool supplies them. Correct cells are appended first and copied into the correct list,
 * then the other pool fills the remaining cells.
 */
package app.levels4

import app.game.levels.GridChoiceProvider
import app.ui.grid.ValueUtils
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import flexbox.data.FlexboxData
import java.util.ArrayDeque

class GridQuestionProvider : GridChoiceProvider {

    private val shapes = ArrayList<Int>()
    private val colors = ArrayList<Int>()

    private val evenTitle: String?
    private val oddTitle: String?

    init {
        // shapes gets whatever addFourInts appends plus three more; colors gets exactly seven.
        ValueUtils.addFourInts(2131166588, 2131166589, 2131166590, 2131166591, shapes)
        shapes.add(2131166592)
        shapes.add(2131166593)
        shapes.add(2131166594)

        colors.add(2131166595)
        colors.add(2131166596)
        colors.add(2131166597)
        colors.add(2131166598)
        colors.add(2131166599)
        colors.add(2131166600)
        colors.add(2131166601)

        evenTitle = StringResources.getString(2131821139)
        oddTitle = StringResources.getString(2131821141)

    }

    override fun generate(level: Int): FlexboxData {

        shapes.shuffle()
        colors.shuffle()

        // Worked sizes: level 1 is 3 by 3 with 4 of 9 correct, levels 2 to 4 are 4 by 3 with 5, 6
        // and 7 of 12 correct, and level 5 and up is 5 by 4 with 8 of 20 correct.
        val rows: Int = when (level) {
            1 -> 3
            2 -> 4
            3 -> 4
            4 -> 4
            else -> 5
        }

        val columns: Int = when (level) {
            1 -> 3
            2 -> 3
            3 -> 3
            4 -> 3
            else -> 4
        }

        val items = ArrayList<Int>()
        val itemsCorrect = ArrayList<Int>()
        val coloredIndices = ArrayDeque<Int>()
        // The !! throws if the string lookup returned null.
        val title = (if (level % 2 == 0) evenTitle else oddTitle)!!
        val data = FlexboxData(items, itemsCorrect, coloredIndices, title, false, columns, rows)

        var totalCount = rows * columns
        var correctCount = when (level) {
            1 -> 4
            2 -> 5
            3 -> 6
            4 -> 7
            else -> 8
        }
        // Even levels take the correct cells from the first list and fill the rest from the second; odd levels the other way round
        val differentColored = level % 2 == 0

        // Picks run through the shuffled pool in order, so they stay distinct until the pool runs
        // out and after that are random and may repeat; at level 5 the eighth correct cell already
        // goes past the seven colors.
        for (i in 0 until correctCount) {
            if (differentColored) {
                if (i < shapes.size)
                    data.imagesList?.add(shapes[i])
                else data.imagesList?.add(shapes[RandomUtils.nextInt(shapes.size - 1)])
            } else {
                if (i < colors.size)
                    data.imagesList?.add(colors[i])
                else data.imagesList?.add(colors[RandomUtils.nextInt(colors.size - 1)])
            }
            // While imagesList starts empty, index i is the value just appended, so the correct
            // list copies the correct cells in order; 0 is stored if nothing is there.
            data.correctImagesList!!.add(data.imagesList?.getOrNull(i) ?: 0)
        }

        for (i in 0 until totalCount - correctCount) {
            if (differentColored) {
                if (i < colors.size)
                    data.imagesList?.add(colors[i])
                else data.imagesList?.add(colors[RandomUtils.nextInt(colors.size - 1)])
            } else {
                if (i < shapes.size)
                    data.imagesList?.add(shapes[i])
                else data.imagesList?.add(shapes[RandomUtils.nextInt(shapes.size - 1)])
            }
        }

        return data
    }

    override fun reset() {
        shapes.shuffle()
        colors.shuffle()
    }
}
