/*
 * Supplies board data for a five-level square screen. Every level is a 4 × 4 board, and a single
 * correct answer wins a round. generate builds 16 pairs for levels 1 to 5. Each pair's first value
 * is the cell count, and its second is a drawable picked at random from that level's set of three.
 * Any other level makes createChoices return null, so generate's !! throws a NullPointerException.
 */
package app.dexterity

import app.game.levels.LevelDataSource
import net.selvovex.entities.levels.RPairDouble
import app.ui.util.RandomUtils
import net.selvovex.smarter.R

private typealias IntPair = RPairDouble<Int, Int>

class SquareChoiceProvider : LevelDataSource {
    override fun getCorrectCountToWinRound(level: Int): Int = 1

    // The level is not used, so every level gets four columns and four rows.
    fun getChoice(level: Int): IntPair = IntPair(4, 4)

    // Because getChoice ignores its argument, the board shape is the same for every round.
    override fun getColumnsAndRows(round: Int): IntPair = getChoice(round)

    /** The board of levels 1 to 5; the screen plays five levels. */
    override fun generate(round: Int): List<IntPair> = createChoices(round)!!

    // The five branches differ only in their drawable sets. Levels 1 and 5 use the same set, and a
    // level outside 1 to 5 returns null.
    fun createChoices(level: Int): ArrayList<IntPair>? {
        when (level) {
            1 -> {
                val choices = ArrayList<IntPair>()
                // count is 4 × 4 = 16, and that same 16 goes into every pair's first value rather
                // than a per-cell number.
                val count = getChoice(1).first * getChoice(1).second
                val drawables = arrayListOf(R.drawable.emerald, R.drawable.ruby, R.drawable.orange)

                for (index in 0 until count) {
                    // Picks one of the three drawables at random for each cell, so a board may
                    // repeat one drawable or leave one out.
                    val drawable = drawables[RandomUtils.nextInt(drawables.size)]
                    choices.add(IntPair(count, drawable))
                }
                return choices
            }
            2 -> {
                val choices = ArrayList<IntPair>()
                // This branch, like the others, sizes its board from getChoice(1), which gives 16
                // cells whatever the level.
                val count = getChoice(1).first * getChoice(1).second
                val drawables = arrayListOf(R.drawable.opal, R.drawable.ruby, R.drawable.orange)

                for (index in 0 until count) {
                    val drawable = drawables[RandomUtils.nextInt(drawables.size)]
                    choices.add(IntPair(count, drawable))
                }
                return choices
            }
            3 -> {
                val choices = ArrayList<IntPair>()
                val count = getChoice(1).first * getChoice(1).second
                val drawables = arrayListOf(R.drawable.emerald, R.drawable.opal, R.drawable.orange)

                for (index in 0 until count) {
                    val drawable = drawables[RandomUtils.nextInt(drawables.size)]
                    choices.add(IntPair(count, drawable))
                }
                return choices
            }
            4 -> {
                val choices = ArrayList<IntPair>()
                val count = getChoice(1).first * getChoice(1).second
                val drawables = arrayListOf(R.drawable.emerald, R.drawable.ruby, R.drawable.opal)

                for (index in 0 until count) {
                    val drawable = drawables[RandomUtils.nextInt(drawables.size)]
                    choices.add(IntPair(count, drawable))
                }
                return choices
            }
            5 -> {
                val choices = ArrayList<IntPair>()
                val count = getChoice(1).first * getChoice(1).second
                // Level 5 uses the same emerald, ruby and orange set as level 1.
                val drawables = arrayListOf(R.drawable.emerald, R.drawable.ruby, R.drawable.orange)

                for (index in 0 until count) {
                    val drawable = drawables[RandomUtils.nextInt(drawables.size)]
                    choices.add(IntPair(count, drawable))
                }
                return choices
            }
            else -> return null
        }
    }
}
