/*
 * Builds rounds for a picture-sorting level from two fixed questions: each has a title, a list of
 * correct images and a list of filler images, and the second question swaps the two lists of the
 * first. generate draws a question at random without replacement from pool and refills pool from
 * options once it is empty, so both questions are used before either one repeats. For the drawn
 * question it builds three groups that mix filler and correct images, sized by rounds, and adds up
 * the correct images into winningCount.
 */
package app.quiz

import net.selvovex.presenters.game.singleplayer.levels.base.BaseGenerateLevelGenerator as LevelGenerator
import net.selvovex.presenters.game.singleplayer.levels.multitasking.MultitaskingLevel14LevelData as GeneratedLevel
import net.selvovex.entities.levels.RPairTriple as IntTriple
import app.ui.util.RandomUtils
import app.ui.util.StringResources
import net.selvovex.smarter.R

class QuestionGenerator2 : LevelGenerator<GeneratedLevel> {
    val pool = mutableListOf<IntTriple<String, List<Int>, List<Int>>>()
    /**
     * Computed once, when the generator is constructed, so StringResources must already be usable
     * at that point.
     */
    val options = run {
        val question = StringResources.getString(R.string.quiz2_new_even_symbol)
        val correct = listOf(
            R.drawable.ic_buttercup1, R.drawable.ic_tulip, R.drawable.ic_daisy1,
            R.drawable.ic_lilly, R.drawable.ic_bougainvillea
        )
        val picks = listOf(
            R.drawable.ic_rose1, R.drawable.ic_dahlia,
            R.drawable.ic_leaves1, R.drawable.ic_lemon
        )

        val f1 = IntTriple(question, correct, picks)

        val question2 = StringResources.getString(R.string.quiz2_new_odd_symbol)
        val correct2 = listOf(
            R.drawable.ic_rose1, R.drawable.ic_dahlia,
            R.drawable.ic_leaves1, R.drawable.ic_lemon
        )
        val picks2 = listOf(
            R.drawable.ic_buttercup1, R.drawable.ic_tulip, R.drawable.ic_daisy1,
            R.drawable.ic_lilly, R.drawable.ic_bougainvillea
        )

        val f2 = IntTriple(question2, correct2, picks2)

        listOf(f1, f2)
    }

    override fun generate(rounds: Int): GeneratedLevel {
        // With two options, calls 1 and 2 use both questions in random order; call 3 refills the
        // pool.
        if (pool.isEmpty()) {
            pool.addAll(options)
        }
        pool.shuffle()

        // Shuffling and then taking index 0 removes one random question from the pool.
        val state = pool.removeAt(0)

        val level3 = GeneratedLevel()
        level3.title = state.first
        level3.correctImages = state.second.toMutableList()

        // rounds 1 gives 12 fillers and 2 gives 16; any other value, including 0 or a negative
        // number, gives 20.
        val fillerCount = when (rounds) {
            1 -> 12
            2 -> 16
            else -> 20
        }

        val correctMin = when (rounds) {
            1 -> 2
            2 -> 5
            else -> 7
        }

        val correctExtra = 1 + 1

        val selected = mutableListOf<MutableList<Int>>()

        for (build in 0..2) {
            val group = mutableListOf<Int>()
            for (i in 0 until fillerCount) {
                // The index wraps around with modulo, so 12 fillers from 4 filler images uses each
                // image 3 times.
                val item = state.third[i % state.third.size]
                group.add(item)

            }
            // correctCount is correctMin plus whatever RandomUtils.nextInt(2) returns, and it is
            // drawn again for each group.
            val correctCount = correctMin + RandomUtils.nextInt(correctExtra)


            for (i in 0 until correctCount) {
                val item = state.second[i % state.second.size]
                group.add(item)
            }

            // Sums over all three groups: with rounds 1, each group adds 2 plus its random extra.
            level3.winningCount += correctCount

            // Shuffling spreads the correct images through the group instead of leaving them after
            // the fillers.
            group.shuffle()
            selected.add(group)
        }

        level3.images = selected

        return level3
    }

}
