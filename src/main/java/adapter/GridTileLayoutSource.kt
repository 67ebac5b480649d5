/*
 * Supplies the tiles for a grid-matching level: for each level two of the five selectable
 * drawables become targets and the other three become distractors. generate returns ten target
 * tiles followed by enough distractor tiles to fill the grid sized by getColumnsAndRows, targets
 * first with no shuffling done here. Every pair has 0 as its first value.
 */
package adapter

import net.selvovex.smarter.R
import net.selvovex.presenters.game.singleplayer.levels.base.BaseGridLayoutLevelGenerator as LevelDataSource
import net.selvovex.entities.levels.RPairDouble as IntPair
import app.ui.util.RandomUtils

class GridTileLayoutSource : LevelDataSource {

    val childViews = listOf(
        R.drawable.bg_selectable_violet,
        R.drawable.bg_selectable_orange,
        R.drawable.bg_selectable_blue,
        R.drawable.bg_selectable_green,
        R.drawable.bg_selectable_corners
    )

    override fun generate(level: Int): ArrayList<IntPair<Int, Int>> {
        // Copy of the five drawables, so removing the targets leaves the shared childViews list
        // untouched and exactly three distractors remain.
        val possibleChildViews = ArrayList<Int>()
        possibleChildViews.addAll(childViews)

        val selectedChildViews = ArrayList<Int>()
        // Level 5 and above, and 0 or below, fall into the else branch with blue and violet as
        // targets.
        when (level) {
            1 -> {
                possibleChildViews.remove(R.drawable.bg_selectable_violet)
                possibleChildViews.remove(R.drawable.bg_selectable_orange)

                selectedChildViews.add(R.drawable.bg_selectable_violet)
                selectedChildViews.add(R.drawable.bg_selectable_orange)
            }

            2 -> {
                possibleChildViews.remove(R.drawable.bg_selectable_blue)
                possibleChildViews.remove(R.drawable.bg_selectable_green)

                selectedChildViews.add(R.drawable.bg_selectable_blue)
                selectedChildViews.add(R.drawable.bg_selectable_green)
            }

            3 ->{
                possibleChildViews.remove(R.drawable.bg_selectable_corners)
                possibleChildViews.remove(R.drawable.bg_selectable_orange)

                selectedChildViews.add(R.drawable.bg_selectable_corners)
                selectedChildViews.add(R.drawable.bg_selectable_orange)
            }

            4->{
                possibleChildViews.remove(R.drawable.bg_selectable_corners)
                possibleChildViews.remove(R.drawable.bg_selectable_green)

                selectedChildViews.add(R.drawable.bg_selectable_corners)
                selectedChildViews.add(R.drawable.bg_selectable_green)
            }

            else -> {
                possibleChildViews.remove(R.drawable.bg_selectable_blue)
                possibleChildViews.remove(R.drawable.bg_selectable_violet)

                selectedChildViews.add(R.drawable.bg_selectable_blue)
                selectedChildViews.add(R.drawable.bg_selectable_violet)
            }
        }

        val childViewsPair = ArrayList<IntPair<Int, Int>>()
        val size = getColumnsAndRows(level)
        val totalChildsRequired = size.first * size.second

        // Both targets appear at least once before the other eight are drawn at random from the
        // two.
        childViewsPair.add(IntPair(0, selectedChildViews[0]))
        childViewsPair.add(IntPair(0, selectedChildViews[1]))
        // Ten target tiles, matching getCorrectCountToWinRound. If the grid had fewer than 10 cells, 10 tiles
        // would still be returned.
        for (i in 2 until 10) {
            childViewsPair.add(IntPair(0, selectedChildViews[RandomUtils.nextIndex(selectedChildViews.size)]))
        }

        // Distractors fill the remaining cells: for level 1 the 5 x 7 grid has 35 cells, so 25
        // distractors follow the ten targets.
        for (i in 10 until totalChildsRequired) {
            childViewsPair.add(IntPair(0, possibleChildViews[RandomUtils.nextIndex(possibleChildViews.size)]))
        }

        return childViewsPair
    }

    /**
     * Ten correct taps end a round, the same number of target tiles that generate places.
     */
    override fun getCorrectCountToWinRound(level: Int) = 10

    /**
     * Level 5 gets a 7 x 11 grid but uses the else branch of generate for its colours.
     */
    override fun getColumnsAndRows(
        level: Int
    ): IntPair<Int, Int> {
        // Levels below 1 or above 5 get a 5 x 10 grid of 50 cells.
        return when (level) {
            1 -> IntPair(5, 7)
            2 -> IntPair(5, 8)
            3 -> IntPair(6, 9)
            4 -> IntPair(6, 10)
            5 -> IntPair(7, 11)
            else -> IntPair(5, 10)
        }
    }
}
